/*
 * Merges a list into the stored stations: valid entries are inserted, and stored stations whose
 * entry is invalid are deleted by station id.
 */
package app.station

import com.k3.gasoline.models.FuelTypes
import com.k3.gasoline.models.StationData

class UpdateStationsCoroutine(val stationList: List<StationData>, val stationMap: StationMap)
{
    suspend fun run() {
            val filtered = stationList.filter{it.isValid()}

            stationMap.repository.insertStations(filtered)

            for(station in stationList)
                if(!station.isValid())
                    stationMap.repository.deleteStation(station.station.id)

            // Prices come from every stored station, since stations absent from this list stay
            // stored.
            val allStations = stationMap.repository.getAllStations()
            FuelTypes.getInstance()?.updateFuelPrices(allStations)
    }
}
