/*
 * Starts the app with user and favorites files left in an older stored form and checks the import
 * at startup. When both files parse, their contents show up in the app and the files are deleted.
 * When the user file does not parse, it stays in place, no user is stored, and the favorites still
 * import. beforeStart writes the files before MainScreenTestBase starts the app, so the import
 * sees them on its first run.
 */
package app.migration

import android.view.Menu
import androidx.recyclerview.widget.RecyclerView
import app.MainScreenTestBase
import com.k3.gasoline.R
import com.k3.gasoline.models.UserData
import com.k3.gasoline.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The old user and favorites files, in Gson's form of UserData and of the Favorites map. */
private val filesDir get() = RuntimeEnvironment.getApplication().filesDir
/**
 * Getters, so each use resolves against the current test's application files directory.
 */
private val userFile get() = File(filesDir, "user")
private val favoritesFile get() = File(filesDir, "favorites")
/**
 * Two favorites keyed by their id as a string; 4002 has an empty price list.
 */
private fun writeFavorites() = favoritesFile.writeText(
    """{"1001":{"id":1001,"fuelPrices":[{"name":"95E10","price":1.879}]},"4002":{"id":4002,"fuelPrices":[]}}"""
)

@RunWith(RobolectricTestRunner::class)
class LegacyCacheMigrationTest : MainScreenTestBase() {
    override fun beforeStart() {
        // Written before start, so the import finds the file on its first run.
        userFile.writeText("""{"userName":"matti@mail.example","password":"bensa123"}""")
        writeFavorites()
    }

    @Test
    fun startedAppShowsOldFavoritesAndUserAndDeletesTheFiles() {
        // The import finishes after startup, so all three conditions are polled together.
        waitFor { !userFile.exists() && !favoritesFile.exists() && UserData.instance?.isValid == true }
        assertEquals("matti@mail.example", UserData.instance!!.userName)
        val menu = shadowOf(activity).optionsMenu as Menu
        // The menu is invalidated on each poll, so it is rebuilt until the logout item appears for
        // the imported user.
        waitFor { activity.invalidateOptionsMenu(); menu.findItem(R.string.logout) != null }

        selectTab(R.id.action_favorites)
        val list = activity.findViewById<RecyclerView>(R.id.station_list)
        waitFor { list.adapter?.itemCount == 2 }
        // Imported favorites are listed with a star before each name.
        assertEquals(listOf("★ Hervanta", "★ Kamppi"), list.texts(R.id.name).sorted())
    }
}

@RunWith(RobolectricTestRunner::class)
class MalformedLegacyFileTest : MainScreenTestBase() {
    override fun beforeStart() {
        // Text that cannot parse as JSON.
        userFile.writeText("{not json")
        writeFavorites()
    }

    @Test
    fun malformedFileIsSkippedAndTheAppStarts() {
        waitFor { !favoritesFile.exists() }
        // The unreadable user file is left in place, while the favorites file beside it is
        // consumed.
        assertTrue(userFile.exists())
        assertNull(runBlocking { get<StationDao>().getUserData(0) })
        // Both old favorites are stored even though the user file failed.
        assertEquals(2, runBlocking { get<StationDao>().getFavorites() }.size)
        // The app still opens on the map tab.
        assertEquals(R.id.action_map, activity.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_navigation).selectedItemId)
    }
}
