package app.station;

import android.location.Location;

import app.coroutines.Coroutines;

import rx.Observable;

import rxfunctions.ValueMapper;

import runtime.Intrinsics;

public final class StationsInRangeFunction implements ValueMapper {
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
        // Blocks the mapping thread until the range query returns its observable.
        Object runBlocking$default = Coroutines.runBlocking$default(null, new StationsByRangeCoroutine(stationMap, location, d, null), 1, null);
        Intrinsics.checkNotNullExpressionValue(runBlocking$default, "internal fun getStations\u2026    .toObservable()\n    }");
        return (Observable) runBlocking$default;
    }
}
