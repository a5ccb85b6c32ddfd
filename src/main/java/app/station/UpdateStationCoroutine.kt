/*
 * Stores a single station through the repository's insertStation call.
 */
package app.station

import com.k3.gasoline.models.StationData

class UpdateStationCoroutine(val stationMap: StationMap, val station: StationData)
{
    suspend fun run() {
        stationMap.repository.insertStation(station)
    }
}
