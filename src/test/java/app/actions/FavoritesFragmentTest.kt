/*
 * Tests the favorites tab on the main screen that MainScreenTestBase starts. The tests cover the
 * empty state with no favorites, listing two favorites and removing them, and the badge that
 * counts favorites whose stored price is not the current one. Each change is written to
 * Favorites.instance and then posted on the EventBus, the way the station screen does it, so the
 * waits poll until the screen has caught up.
 */
package app.actions

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.MainScreenTestBase
import com.k3.gasoline.R
import com.k3.gasoline.models.Favorite
import com.k3.gasoline.models.Favorites
import com.k3.gasoline.models.FuelPrice
import com.k3.gasoline.waitFor
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class FavoritesFragmentTest : MainScreenTestBase() {

    private val stationList get() = activity.findViewById<RecyclerView>(R.id.station_list)
    /**
     * The visibility checked is that of the frame around the no_stations view, not of the view
     * itself.
     */
    private val emptyFrame get() = activity.findViewById<View>(R.id.no_stations).parent as View
    /**
     * The badge view is assumed to exist once the activity is set up; the test fails at once if it
     * is null.
     */
    private val badge get() = activity.badgeView!!

    /** Stores a favorite with the given 95E10 price as last seen, as the station screen does. */
    private fun addFavorite(stationId: Int, price: String): Favorite {
        val favorite = Favorite(stationId, listOf(FuelPrice("95E10", BigDecimal(price))))
        Favorites.instance.add(favorite)
        EventBus.getDefault().post(favorite)
        return favorite
    }

    @Test
    fun noFavoritesShowsTheEmptyState() {
        selectTab(R.id.action_favorites)
        waitFor { emptyFrame.visibility == View.VISIBLE }
        assertEquals(0, stationList.adapter!!.itemCount)
        waitFor { badge.visibility == View.GONE }
    }

    @Test
    fun favoritesAreListedAndRemovingEmptiesTheList() {
        selectTab(R.id.action_favorites)
        addFavorite(1001, "1.879")
        addFavorite(4002, "1.819")
        // The adds reach the list through the bus, so the count is polled instead of read right
        // away.
        waitFor { stationList.adapter?.itemCount == 2 }
        assertEquals(View.GONE, emptyFrame.visibility)
        assertEquals(View.VISIBLE, stationList.visibility)
        // Sorted, so the check does not depend on the order the Sort setting gives the rows.
        assertEquals(listOf("Hervanta", "Kamppi"), stationList.texts(R.id.name).sorted())

        val favorites = Favorites.instance
        // toList copies the values first, so removing entries does not change the collection being
        // iterated.
        favorites.values.toList().forEach {
            favorites.remove(it)
            EventBus.getDefault().post(it)
        }
        waitFor { stationList.adapter?.itemCount == 0 && emptyFrame.visibility == View.VISIBLE }
    }

    @Test
    fun badgeCountsFavoritesWhosePricesChanged() {
        addFavorite(1001, "1.879")
        addFavorite(1002, "1.799")
        addFavorite(2001, "1.799")
        val count = badge.findViewById<TextView>(R.id.notifications_badge)
        // Three favorites give a badge of 2, so one of the three stored prices matches its
        // station's current one.
        waitFor { badge.visibility == View.VISIBLE && count.text.toString() == "2" }

        // Storing 1002 again at 1.869 drops the count to 1, so the new price takes the place of
        // the old one for that id.
        addFavorite(1002, "1.869")
        waitFor { count.text.toString() == "1" }
    }
}
