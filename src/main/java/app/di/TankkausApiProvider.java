/*
 * Produces the TankkausApi service by asking the Tankkaus Retrofit to generate an implementation
 * of the interface. The Retrofit is looked up by the name "tankkaus_retrofit", which must match
 * the qualifier TankkausModule registers it under, or Koin finds no definition.
 */
package app.di;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import com.k3.gasoline.service.tankkaus.TankkausApi;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import retrofit2.Retrofit;

public final class TankkausApiProvider extends Lambda<TankkausApi> implements Function2<Scope, ParametersHolder, TankkausApi> {
    public static final TankkausApiProvider INSTANCE = new TankkausApiProvider();

    public TankkausApiProvider() {
        super(2);
    }

    @Override
    public final TankkausApi invoke(Scope single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        Object create = ((Retrofit) single.get(Reflection.getOrCreateKotlinClass(Retrofit.class), QualifierKt.named("tankkaus_retrofit"), null)).create(TankkausApi.class);
        // Throws with the given message if create() returned null, before the cast.
        Intrinsics.checkNotNullExpressionValue(create, "get<Retrofit>(named(\"tan\u2026(TankkausApi::class.java)");
        return (TankkausApi) create;
    }
}
