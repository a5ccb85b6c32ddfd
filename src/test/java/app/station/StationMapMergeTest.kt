package app.station

import app.migration.StationDao
import com.k3.gasoline.models.Country
import com.k3.gasoline.models.FuelPrice
import com.k3.gasoline.models.Municipality
import com.k3.gasoline.models.Station
import com.k3.gasoline.models.StationData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class StationMapMergeTest : KoinComponent {
    private fun station(id: Int, price: String, country: Int = 1) = StationData(
        station = Station("Station $id", id, 60.17, 24.93, "Street $id"),
        country = Country(country), municipality = Municipality(91),
        fuelPrices = listOf(FuelPrice("95E10", BigDecimal(price)), FuelPrice("98E05", BigDecimal(price)))
    )

    private fun storedPrices() = runBlocking { get<StationDao>().getAllStations() }
        .associate { it.station.id to it.fuelPrices.map { fp -> fp.name to fp.price.toString() } }

    @Test
    fun fullLoadReplacesAndChangesMergeIntoTheSameMap() {
        val repository = get<StationRepository>()
        // A full load keeps valid stations only, with 98E05 renamed to 98E5.
        StationListMapper(repository, 1).apply(listOf(station(1, "1.80"), station(2, "1.81"), station(3, "1.82", country = 2)))
        assertEquals(
            mapOf(1 to listOf("95E10" to "1.80", "98E5" to "1.80"), 2 to listOf("95E10" to "1.81", "98E5" to "1.81")),
            storedPrices()
        )

        // Changes: station 1 gets a new price, station 2 turned invalid and goes, station 4 is new.
        val map = repository.stationMap
        map.cache[1] = emptyList()
        val merged = StationListMapper(repository, 0).apply(listOf(station(1, "1.70"), station(2, "1.81", country = 2), station(4, "1.90")))
        assertSame(map, merged)
        assertTrue(map.cache.isEmpty())
        assertEquals(setOf(1, 4), storedPrices().keys)
        assertEquals(listOf("95E10" to "1.70", "98E5" to "1.70"), storedPrices()[1])
    }
}
