/*
 * Builds the Gson used by the proxy Retrofit converter, with custom adapters for String, FuelType
 * and the Adapters.FUEL_TYPE type. ProxyModule registers it as a singleton under "proxy_gson".
 */
package app.di;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.k3.gasoline.adapters.Adapters;
import com.k3.gasoline.models.FuelType;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ProxyGsonProvider extends Lambda<Gson> implements Function2<Scope, ParametersHolder, Gson> {
    public static final ProxyGsonProvider INSTANCE = new ProxyGsonProvider();

    public ProxyGsonProvider() {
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
