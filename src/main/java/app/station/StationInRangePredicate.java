/*
 * An RxJava predicate over StationData that is true when the station is within the radius of the
 * location given at construction. It has no null checks, so a null element fails with a
 * NullPointerException.
 */
package app.station;

import android.location.Location;

import com.k3.gasoline.models.StationData;

import io.reactivex.functions.Predicate;

public final class StationInRangePredicate implements Predicate {

    public final double radius;
    public final Location location;

    public StationInRangePredicate(Location location, double radius) {
        this.location = location;

        this.radius = radius;
    }

    @Override
    public final boolean test(Object stationData) {
        return ((StationData)stationData).getStation().isInRange(location, radius);
    }

}
