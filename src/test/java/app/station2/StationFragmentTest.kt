/*
 * Drives the station details fragment through the main activity under Robolectric. openKamppi
 * loads station 1001 from the repository, shows it the way a pin or row tap would, waits until the
 * fragment tagged add has a view and fills a MenuBuilder with its options menu, so select can pass
 * items straight to onOptionsItemSelected. editAndSave enters edit mode, types two new prices and
 * selects save. The tests cover the header and price list, the favorite toggle, and saving while
 * logged in, while logged out and with a failing server.
 */
package app.station2

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.recyclerview.widget.RecyclerView
import app.MainScreenTestBase
import app.station.StationRepository
import com.k3.gasoline.R
import com.k3.gasoline.models.Favorites
import com.k3.gasoline.models.UserData
import com.k3.gasoline.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class StationFragmentTest : MainScreenTestBase() {
    private lateinit var fragment: StationFragment
    /**
     * lazy defers building the MenuBuilder until first use, by which time activity is set up.
     */
    private val menu by lazy { MenuBuilder(activity) }

    /** Opens Kamppi (1001: 95E10 1.879, 98E5 1.959, Diesel 1.749) as a map pin or row tap does. */
    private fun openKamppi() {
        val kamppi = get<StationRepository>().getStationsByIds(setOf(1001)).blockingFirst()
        activity.showStationDetails(kamppi, null)
        // The fragment is added asynchronously, so the looper runs until the fragment tagged add
        // exists and has a view; the cast below depends on that.
        waitFor { activity.supportFragmentManager.findFragmentByTag("add")?.view != null }
        fragment = activity.supportFragmentManager.findFragmentByTag("add") as StationFragment
        // Filling a MenuBuilder held by the test lets select and the visibility checks reach the
        // fragment's items directly.
        fragment.onCreateOptionsMenu(menu, activity.menuInflater)
        layout()
    }

    private fun view(id: Int) = fragment.requireView().findViewById<View>(id)
    private val fuelList get() = view(R.id.fuel_list) as RecyclerView

    private fun select(itemId: Int) = fragment.onOptionsItemSelected(menu.findItem(itemId))

    /** Enters edit mode and types 95E10 1.799 and Diesel 1.699, then saves. */
    private fun editAndSave() {
        view(R.id.edit_button).performClick()
        layout()
        // One EditText per fuel row in row order 95E10, 98E5, Diesel, so index 0 is 95E10 and
        // index 2 is Diesel.
        val edits = (0 until fuelList.childCount).map { fuelList.getChildAt(it).findViewById<EditText>(R.id.fuel_edit) }
        assertEquals(3, edits.size)
        edits[0].setText("1.799")
        edits[2].setText("1.699")
        // Save has to be visible and enabled after editing before it is selected.
        assertTrue(menu.findItem(R.id.save).isVisible && menu.findItem(R.id.save).isEnabled)
        select(R.id.save)
    }

    @Test
    fun showsHeaderPricesAndLastChange() {
        openKamppi()
        assertEquals("Kamppi", (view(R.id.name) as TextView).text.toString())
        assertEquals("Kivikatu 4", fragment.mStationData.station.address)
        val address = ArrayList<View>()
        // Exactly one view carries the address text, so it appears only once on screen.
        fragment.requireView().findViewsWithText(address, "Kivikatu 4", View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, address.size)
        assertEquals(listOf("95E10", "98E5", "Diesel"), fuelList.texts(R.id.fuel_name))
        assertEquals(listOf("1.879", "1.959", "1.749"), fuelList.texts(R.id.fuel_price))
        assertTrue((view(R.id.last_changed) as TextView).text.isNotEmpty())
        assertEquals(View.VISIBLE, view(R.id.edit_button).visibility)
    }

    @Test
    fun favoriteToggleShowsOnTheFavoritesTab() {
        selectTab(R.id.action_favorites)
        openKamppi()
        select(R.id.favorite)
        // Favorites.instance is keyed by station id; the favorites tab's list is then expected to
        // show exactly this station.
        assertTrue(Favorites.instance.containsKey(1001))
        assertEquals(activity.getString(R.string.remove_favorite), menu.findItem(R.id.favorite).title)
        val favorites = activity.favoritesFragment.value.requireView().findViewById<RecyclerView>(R.id.station_list)
        waitFor { favorites.adapter?.itemCount == 1 }

        // Selecting the same item again removes the favorite and empties the favorites list.
        select(R.id.favorite)
        assertFalse(Favorites.instance.containsKey(1001))
        waitFor { favorites.adapter?.itemCount == 0 }
    }

    @Test
    fun saveWhileLoggedInStoresThePrices() {
        UserData.instance = UserData("matti@mail.example", "bensa123")
        openKamppi()
        editAndSave()
        // The save result arrives asynchronously, so the looper runs until the success toast
        // appears.
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.save_succeeded) }
        assertEquals(BigDecimal("1.799"), server.getPrice(1001, "95E10"))
        assertEquals(BigDecimal("1.699"), server.getPrice(1001, "Diesel"))
        // Laying out again lets the list rebind its rows with the saved prices before they are
        // read.
        layout()
        assertEquals(listOf("1.799", "1.959", "1.699"), fuelList.texts(R.id.fuel_price))
        assertFalse(menu.findItem(R.id.save).isVisible)
        val stored = get<StationRepository>().getStationsByIds(setOf(1001)).blockingFirst()
        // compareTo ignores scale, unlike BigDecimal.equals, so a stored value such as 1.7990
        // still matches.
        assertEquals(0, BigDecimal("1.799").compareTo(stored.fuelPrices.first { it.name == "95E10" }.price))
    }

    @Test
    fun saveWhileLoggedOutAsksToLogIn() {
        openKamppi()
        editAndSave()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(activity.getString(R.string.login_to_save), shadowOf(dialog).message.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A condition that is already true runs the main looper once, enough to show the login
        // dialog opened by the button.
        waitFor { true }
        assertNotNull(ShadowDialog.getLatestDialog().findViewById<View>(R.id.user_name))
        // The server still holds the original 1.879, so nothing was sent without a login.
        assertEquals(BigDecimal("1.879"), server.getPrice(1001, "95E10"))
    }

    @Test
    fun serverErrorReportsSaveFailed() {
        UserData.instance = UserData("matti@mail.example", "bensa123")
        openKamppi()
        server.setFailing(true)
        editAndSave()
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.save_failed) }
        // After the failure, save stays enabled for another try and the wait view is hidden again.
        assertTrue(menu.findItem(R.id.save).isEnabled)
        assertEquals(View.GONE, view(R.id.wait).visibility)
        assertEquals(BigDecimal("1.879"), server.getPrice(1001, "95E10"))
    }
}
