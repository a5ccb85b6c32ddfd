/*
 * Builds the OkHttp client behind the proxy Retrofit. It sets a 30-second read timeout and a
 * 90-second write timeout, then adds the shared unqualified Interceptor from DefaultModule
 * followed by a RequestInterceptor.
 */
package app.di;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class ProxyHttpClientProvider extends Lambda<OkHttpClient> implements Function2<Scope, ParametersHolder, OkHttpClient> {
    public static final ProxyHttpClientProvider INSTANCE = new ProxyHttpClientProvider();

    public ProxyHttpClientProvider() {
        super(2);
    }

    @Override
    public final OkHttpClient invoke(Scope single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The connect timeout is left at OkHttp's default.
        builder.readTimeout(30L, TimeUnit.SECONDS);
        builder.writeTimeout(90L, TimeUnit.SECONDS);
        // Application interceptors run in the order they are added, so the shared interceptor sees
        // each request before RequestInterceptor does. This lookup needs DefaultModule loaded.
        builder.addInterceptor((Interceptor) single.get(Reflection.getOrCreateKotlinClass(Interceptor.class), null, null));
        builder.addInterceptor(new RequestInterceptor());
        return builder.build();
    }
}
