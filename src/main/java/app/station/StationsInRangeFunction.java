package app.station;

import android.location.Location;

import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;

import io.reactivex.Observable;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class StationsInRangeFunction implements Function {
    public final Location location;
    public final double radius;

    public StationsInRangeFunction(Location location, double d) {
        this.location = location;
        this.radius = d;
    }

    @Override
    public final Object apply(Object obj) throws InterruptedException {
        Location location = this.location;
        double d = this.radius;
        StationMap stationMap = (StationMap) obj;
        // These checks fail fast with a named exception if the captured location or the incoming
        // map is null.
        Intrinsics.checkNotNullParameter(location, "$location");
        Intrinsics.checkNotNullParameter(stationMap, "stationMap");
        // Blocks the mapping thread until the range query returns its list.
        Object runBlocking$default = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> new StationsByRangeCoroutine(stationMap, location, d).run(c));
        Intrinsics.checkNotNullExpressionValue(runBlocking$default, "internal fun getStations\u2026    .toObservable()\n    }");
        return Observable.just((List) runBlocking$default);
    }
}
