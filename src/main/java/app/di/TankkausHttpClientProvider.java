/*
 * Builds the OkHttp client behind the Tankkaus Retrofit. It sets a 30-second read timeout and a
 * 90-second write timeout, then adds the shared unqualified Interceptor from DefaultModule
 * followed by AuthInterceptor.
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

public final class TankkausHttpClientProvider extends Lambda<OkHttpClient> implements Function2<Scope, ParametersHolder, OkHttpClient> {
    public static final TankkausHttpClientProvider INSTANCE = new TankkausHttpClientProvider();

    public TankkausHttpClientProvider() {
        super(2);
    }

    @Override
    public final OkHttpClient invoke(Scope single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(30L, TimeUnit.SECONDS);
        builder.writeTimeout(90L, TimeUnit.SECONDS);
        // This lookup needs DefaultModule loaded; the shared interceptor runs first because it is
        // added first.
        builder.addInterceptor((Interceptor) single.get(Reflection.getOrCreateKotlinClass(Interceptor.class), null, null));
        // Running after the shared interceptor, AuthInterceptor's header replaces any
        // Authorization value set earlier. Every request through this client gets the header, with
        // an empty value when there is no user.
        builder.addInterceptor(new AuthInterceptor());
        return builder.build();
    }
}
