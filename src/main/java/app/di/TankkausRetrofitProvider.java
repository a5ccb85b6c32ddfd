/*
 * Assembles the Tankkaus Retrofit from the "tankkaus_http" client and the "tankkaus_gson" Gson,
 * with RxJava 2 call adapters so API methods can return Rx types. The base URL comes from the
 * gasoline.tankkaus.url system property, with a built-in default when the property is unset.
 */
package app.di;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class TankkausRetrofitProvider extends Lambda<Retrofit> implements Function2<Scope, ParametersHolder, Retrofit> {
    public static final TankkausRetrofitProvider INSTANCE = new TankkausRetrofitProvider();

    public TankkausRetrofitProvider() {
        super(2);
    }

    @Override
    public final Retrofit invoke(Scope single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Both lookups use the exact name strings TankkausModule registered, so the client and the
        // Gson are the shared singletons. Retrofit requires the base URL to end in "/", so an
        // override without the trailing slash makes baseUrl() throw.
        return new Retrofit.Builder()
                .client((OkHttpClient) single.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class), QualifierKt.named("tankkaus_http"), null))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(System.getProperty("gasoline.tankkaus.url", "https://api.tankkaus.com/"))
                .addConverterFactory(GsonConverterFactory.create((Gson) single.get(Reflection.getOrCreateKotlinClass(Gson.class), QualifierKt.named("tankkaus_gson"), null)))
                .build();
    }
}
