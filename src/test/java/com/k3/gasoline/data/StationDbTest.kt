package com.k3.gasoline.data

import androidx.room.Room
import com.k3.gasoline.models.Chain
import com.k3.gasoline.models.Country
import com.k3.gasoline.models.Favorite
import com.k3.gasoline.models.FuelPrice
import com.k3.gasoline.models.Municipality
import com.k3.gasoline.models.Station
import com.k3.gasoline.models.StationData
import com.k3.gasoline.models.StationType
import com.k3.gasoline.models.UserData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.math.BigDecimal
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class StationDbTest {
    private fun station(id: Int, latitude: Double, municipality: Int) = StationData(
        Station("Station $id", id, latitude, 24.93, "Street $id"), Chain(1, "Polar Oil"), Country(1),
        StationType(2, "Huoltoasema"), Municipality(municipality),
        listOf(FuelPrice("95E10", BigDecimal("1.879")), FuelPrice("Diesel", null)), Date(1714637700000L)
    )

    @Test
    fun storesAndReadsBackThroughTheGeneratedDatabase() = runBlocking {
        val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), StationDb::class.java, "test.db").build()
        val dao = db.stationDao()
        val helsinki = station(1001, 60.17, 91)
        val espoo = station(2001, 60.22, 49)
        dao.insertStations(listOf(helsinki, espoo))

        assertEquals(helsinki, dao.getStationById(1001))
        assertEquals(listOf(espoo), dao.getStationsByMunicipalities(setOf(49)))
        assertEquals(listOf(helsinki), dao.getStationsInArea(60.1, 24.9, 60.2, 25.0))
        assertEquals(2, dao.getStationsByIds(setOf(1001, 2001, 3001)).size)

        // Same key: the row is replaced.
        dao.insertStation(helsinki.copy(fuelPrices = listOf(FuelPrice("95E10", BigDecimal("1.799")))))
        assertEquals(BigDecimal("1.799"), dao.getStationById(1001)!!.fuelPrices.single().price)
        dao.deleteStation(2001)
        assertEquals(listOf(1001), dao.getAllStations().map { it.station.id })
        dao.deleteAllStations()
        assertTrue(dao.getAllStations().isEmpty())

        dao.insertFavorite(Favorite(1001, helsinki.fuelPrices))
        assertEquals(helsinki.fuelPrices, dao.getFavorites().single().fuelPrices)
        dao.deleteFavorite(1001)
        assertTrue(dao.getFavorites().isEmpty())

        dao.insertUserData(UserData("liisa@mail.example", "tankki456"))
        assertEquals("liisa@mail.example", dao.getUserData(0)!!.userName)
        assertNull(dao.getUserData(1))
        db.close()
    }
}
