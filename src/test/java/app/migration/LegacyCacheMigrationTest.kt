package app.migration

import com.k3.gasoline.models.FuelPrice
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class LegacyCacheMigrationTest : KoinComponent {
    private val context = RuntimeEnvironment.getApplication()
    private val userFile = File(context.filesDir, "user")
    private val favoritesFile = File(context.filesDir, "favorites")

    // The old files: Gson's form of UserData and of the Favorites map.
    private fun writeFavorites() = favoritesFile.writeText(
        """{"1001":{"id":1001,"fuelPrices":[{"name":"95E10","price":1.879}]},"2001":{"id":2001,"fuelPrices":[]}}"""
    )

    @Test
    fun movesUserAndFavoritesIntoTheDatabaseAndDeletesTheFiles() {
        userFile.writeText("""{"userName":"matti@mail.example","password":"bensa123"}""")
        writeFavorites()

        runBlocking { migrate(context, LegacyCacheMigration()) }

        val dao = get<StationDao>()
        val user = runBlocking { dao.getUserData(0) }!!
        assertEquals("matti@mail.example", user.userName)
        assertEquals("bensa123", user.password)
        val favorites = runBlocking { dao.getFavorites() }.associateBy { it.id }
        assertEquals(setOf(1001, 2001), favorites.keys)
        assertEquals(listOf(FuelPrice("95E10", BigDecimal("1.879"))), favorites.getValue(1001).fuelPrices)
        assertFalse(userFile.exists())
        assertFalse(favoritesFile.exists())
    }

    @Test
    fun skipsAMalformedFile() {
        userFile.writeText("{not json")
        writeFavorites()

        runBlocking { migrate(context, LegacyCacheMigration()) }

        val dao = get<StationDao>()
        assertNull(runBlocking { dao.getUserData(0) })
        assertTrue(userFile.exists())
        assertEquals(2, runBlocking { dao.getFavorites() }.size)
        assertFalse(favoritesFile.exists())
    }
}
