/*
 * Wraps the stations of the given municipalities in an Observable.
 */
package app.station

import com.k3.gasoline.models.StationData
import io.reactivex.Observable

class StationsByMunicipalityCoroutine(val stationMap: StationMap, val municipalities: Set<Int>)
{
    suspend fun run() : Observable<StationData>
    {
        // The query runs when run is called, not when the Observable is subscribed.
        return Observable.fromIterable(stationMap.repository.getStationsByMunicipalities(municipalities)
        )
    }
}
