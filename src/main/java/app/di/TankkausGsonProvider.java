/*
 * Builds the Gson used by the Tankkaus Retrofit converter, with the same String, FuelType and
 * Adapters.FUEL_TYPE adapters as the proxy Gson. TankkausModule registers it as a singleton under
 * "tankkaus_gson".
 */
package app.di;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.k3.gasoline.adapters.Adapters;
import com.k3.gasoline.models.FuelType;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TankkausGsonProvider extends Lambda<Gson> implements Function2<Scope, ParametersHolder, Gson> {
    public static final TankkausGsonProvider INSTANCE = new TankkausGsonProvider();

    public TankkausGsonProvider() {
        super(2);
    }

    @Override
    public final Gson invoke(Scope single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Registering for String.class routes every string value through StringAdapter instead of
        // Gson's built-in handling.
        gsonBuilder.registerTypeAdapter(String.class, new Adapters.StringAdapter());
        gsonBuilder.registerTypeAdapter(FuelType.class, new Adapters.FuelTypeAdapter<>());
        gsonBuilder.registerTypeAdapter(Adapters.FUEL_TYPE, new Adapters.EnumAdapter<>());
        // Each call builds a fresh Gson; sharing comes only from the singleton registration.
        return gsonBuilder.create();
    }
}
