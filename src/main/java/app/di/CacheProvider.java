/*
 * Koin single-definition lambda that builds a new StationRepository with no dependencies.
 * StationModule registers it as a singleton, so it runs once per container.
 */
package app.di;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import app.station.StationRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CacheProvider extends Lambda<StationRepository> implements Function2<Scope, ParametersHolder, StationRepository> {
    public static final CacheProvider INSTANCE = new CacheProvider();

    public CacheProvider() {
        super(2);
    }

    @Override
    public final StationRepository invoke(Scope single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Nothing is pulled from the scope or the parameters; both are only null-checked.
        return new StationRepository();
    }
}
