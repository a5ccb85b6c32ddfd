/*
 * An RxJava predicate that tests whether a station lies within a radius of a location, both fixed
 * at construction. The station's own isInRange does the distance test.
 */
package app.station;

import android.location.Location;

import com.k3.gasoline.models.StationData;

import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

public final class StationInRangeFilter implements Predicate {
    public final Location location;
    public final double radius;

    public StationInRangeFilter(Location location, double radius) {
        this.location = location;
        this.radius = radius;
    }

    @Override
    public final boolean test(Object obj) {
        // The cast throws ClassCastException for a non-StationData element, and both null checks
        // throw before isInRange runs.
        StationData stationData = (StationData) obj;
        Intrinsics.checkNotNullParameter(location, "$location");
        Intrinsics.checkNotNullParameter(stationData, "stationData");
        return stationData.getStation().isInRange(location, radius);
    }
}
