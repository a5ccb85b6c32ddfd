/*
 * Replaces the whole stored station set with the list's valid entries and passes those same
 * entries to the fuel price update.
 */
package app.station

import com.k3.gasoline.models.FuelTypes
import com.k3.gasoline.models.StationData

class SetStationsCoroutine(val stationList: List<StationData>, val stationMap: StationMap)
{
    suspend fun run()
    {
        val filtered = stationList.filter{it.isValid()}
        stationMap.repository.deleteAllStations()

        FuelTypes.getInstance()?.updateFuelPrices(filtered)

        stationMap.repository.insertStations(filtered)
    }
}
