/*
 * Produces the ProxyApi service by asking the proxy Retrofit instance to generate an
 * implementation of the interface. The Retrofit is looked up by the name "proxy_retrofit", which
 * must match the qualifier ProxyModule registers it under, or Koin finds no definition.
 */
package app.di;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import com.k3.gasoline.service.proxy.ProxyApi;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import retrofit2.Retrofit;

public final class ProxyApiProvider extends Lambda<ProxyApi> implements Function2<Scope, ParametersHolder, ProxyApi> {
    public static final ProxyApiProvider INSTANCE = new ProxyApiProvider();

    public ProxyApiProvider() {
        super(2);
    }

    @Override
    public final ProxyApi invoke(Scope single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        Object create = ((Retrofit) single.get(Reflection.getOrCreateKotlinClass(Retrofit.class), QualifierKt.named("proxy_retrofit"), null)).create(ProxyApi.class);
        // Throws with the given message if create() returned null, before the cast.
        Intrinsics.checkNotNullExpressionValue(create, "get<Retrofit>(named(\"pro\u2026ate(ProxyApi::class.java)");
        return (ProxyApi) create;
    }
}
