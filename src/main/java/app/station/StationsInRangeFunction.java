/*
 * Turns a StationMap into an Observable that emits a single list: the stations within a fixed
 * radius of a fixed location. As an RxJava function, it runs the map's range query synchronously
 * and wraps the result with Observable.just. The list is therefore computed when apply runs, not
 * when the Observable is subscribed.
 */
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

    public StationsInRangeFunction(Location location, double radius) {
        this.location = location;
        this.radius = radius;
    }

    @Override
    public final Object apply(Object obj) throws InterruptedException {
        StationMap stationMap = (StationMap) obj;
        Intrinsics.checkNotNullParameter(location, "$location");
        Intrinsics.checkNotNullParameter(stationMap, "stationMap");
        // Blocks the mapping thread until the range query returns its list.
        Object stations = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> new StationsByRangeCoroutine(stationMap, location, radius).run(c));
        // Throws if the query returned null, before the cast to List.
        Intrinsics.checkNotNullExpressionValue(stations, "internal fun getStations\u2026    .toObservable()\n    }");
        return Observable.just((List) stations);
    }
}
