/*
 * Fetches the stations for a set of ids in one repository call.
 */
package app.station

import com.k3.gasoline.models.StationData

class StationsByIdsCoroutine(val stationMap: StationMap, val stationIds: Set<Int>)
{
    suspend fun run() : List<StationData>
    {
        return stationMap.repository.getStationsByIds(stationIds)
    }
}
