/*
 * Finds stations near a location by flattening the lists of the grid cells that cover the range
 * and keeping those StationInRangePredicate accepts.
 */
package app.station

import android.location.Location
import com.k3.gasoline.models.StationData
import io.reactivex.Observable

class StationsByRangeCoroutine(val stationMap: StationMap, val location: Location, val range: Double)
{
    suspend fun run() : List<StationData> {
        // blockingGet holds the calling thread until the chain completes.
        return Observable.fromIterable(stationMap.collectStationsInArea(location, range))
            .flatMapIterable(ListPassThroughFunction())
            .filter(StationInRangePredicate(location, range))
            .toList().blockingGet()
    }
}
