/*
 * Runs StationListMapper against the repository and DAO from Koin under Robolectric. station
 * builds StationData with an id, one price for both fuels, a country and a position; storedPrices
 * reads every stored row back as id to name and price pairs. The first test does a full load and
 * then a merge on the same map, checking the stored rows and that the map's cache is emptied. The
 * second loads stations at negative latitude or longitude, finds them by range and checks that a
 * later price update shows in the range result.
 */
package app.station

import android.location.Location
import app.migration.StationDao
import com.k3.gasoline.models.Country
import com.k3.gasoline.models.FuelPrice
import com.k3.gasoline.models.Municipality
import com.k3.gasoline.models.Station
import com.k3.gasoline.models.StationData
import io.reactivex.Observable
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
    /**
     * Both fuels get the same price, so the 98E05 to 98E5 rename shows as a changed name with an
     * equal price.
     */
    private fun station(id: Int, price: String, country: Int = 1, latitude: Double = 60.17, longitude: Double = 24.93) = StationData(
        station = Station("Station $id", id, latitude, longitude, "Street $id"),
        country = Country(country), municipality = Municipality(91),
        fuelPrices = listOf(FuelPrice("95E10", BigDecimal(price)), FuelPrice("98E05", BigDecimal(price)))
    )

    /**
     * Prices are compared as strings, so a stored 1.80 must keep its scale to match.
     */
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
        // A stale cache entry is planted so the check below shows that the merge clears it.
        map.cache[1] = emptyList()
        // With 0 instead of 1 the mapper merges into the existing map rather than replacing it,
        // which is why the same map object comes back.
        val merged = StationListMapper(repository, 0).apply(listOf(station(1, "1.70"), station(2, "1.81", country = 2), station(4, "1.90")))
        assertSame(map, merged)
        assertTrue(map.cache.isEmpty())
        // Station 2 is gone because country 2 makes it invalid, station 3 was never stored, and
        // station 4 is added.
        assertEquals(setOf(1, 4), storedPrices().keys)
        assertEquals(listOf("95E10" to "1.70", "98E5" to "1.70"), storedPrices()[1])
    }

    @Test
    fun stationsSouthOrWestOfZeroAreFoundInRangeAndTheirSavedPricesReachTheCachedCell() {
        val repository = get<StationRepository>()
        StationListMapper(repository, 1).apply(listOf(
            station(5, "1.80", latitude = -33.87, longitude = 151.21), station(6, "1.80", latitude = 51.51, longitude = -0.13)
        ))
        // blockingFirst takes the first list the range query emits; every call uses the same
        // 1000.0 radius around the given point.
        fun inRange(latitude: Double, longitude: Double) = (StationsInRangeFunction(
            Location("").also { it.latitude = latitude; it.longitude = longitude }, 1000.0
        ).apply(repository.stationMap) as Observable<List<StationData>>).blockingFirst()

        assertEquals(listOf(5), inRange(-33.87, 151.21).map { it.station.id })
        assertEquals(listOf(6), inRange(51.51, -0.13).map { it.station.id })

        // The check below reads station 5 through the range query, so it shows the update reaching
        // the map's cached cell, not only the DAO.
        StationPriceUpdateTask(repository, 5, arrayOf(BigDecimal("1.70"), BigDecimal("1.75"), BigDecimal("1.60"))).run()
        assertEquals("1.70", inRange(-33.87, 151.21).single().fuelPrices.first { it.name == "95E10" }.price.toString())
    }
}
