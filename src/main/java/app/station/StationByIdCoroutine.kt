/*
 * Fetches one station by id from the map's repository; the result may be null.
 */
package app.station

import com.k3.gasoline.models.StationData

class StationByIdCoroutine(val stationMap: StationMap, val stationId: Int)
{
    suspend fun run() : StationData?
    {
        return stationMap.repository.getStationById(stationId)
    }
}
