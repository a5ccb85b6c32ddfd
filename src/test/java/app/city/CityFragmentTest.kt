/*
 * Tests the city tab: the stations of the chosen town, the town spinner, the Sort setting, a saved
 * city name that matches no town, and a load that fails after the tab is left. The spinner is
 * taken from a menu that the city fragment inflates on demand. A pick is made by calling its
 * listener directly. Robolectric's real-selection property is set before each test and cleared
 * after it. Rows are read by their name and price texts once the adapter reaches the expected
 * count.
 */
package app.city

import android.content.Context
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.AppCompatSpinner
import androidx.recyclerview.widget.RecyclerView
import app.MainScreenTestBase
import app.station2.StationFragment
import com.k3.gasoline.R
import com.k3.gasoline.data.StationDb
import com.k3.gasoline.waitFor
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CityFragmentTest : MainScreenTestBase() {
    private val helsinki = listOf("Kamppi", "Kallio", "Pasila", "Herttoniemi", "Munkkiniemi", "Malmi",
        "Vuosaari", "Lauttasaari")

    /** Robolectric's spinner otherwise reports every setSelection, even -1, as a user's choice. */
    @Before
    fun realSpinnerSelection() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
    }

    @After
    fun defaultSpinnerSelection() {
        // A system property holds for the whole JVM, so it is cleared to keep it out of the test
        // classes that run after this one.
        System.clearProperty("robolectric.useRealSpinnerSelection")
    }

    /**
     * commit writes synchronously, so the setting is in place before the tab's first load reads
     * it.
     */
    private fun setSort(sort: String) =
        activity.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putString("Sort", sort).commit()

    private val stationList get() = activity.findViewById<RecyclerView>(R.id.station_list)

    /**
     * Waits for exactly expectedRows items, then returns the name of each laid-out row in child
     * order.
     */
    private fun openCityTab(expectedRows: Int): List<String> {
        selectTab(R.id.action_city)
        waitFor { stationList.adapter?.itemCount == expectedRows }
        return stationList.texts(R.id.name)
    }

    /**
     * Each call inflates a new MenuBuilder through the city fragment's own onCreateOptionsMenu and
     * returns the spinner behind its cities item.
     */
    private fun citySpinner(): AppCompatSpinner {
        val fragment = activity.cityFragment.value
        val menu = MenuBuilder(activity)
        fragment.onCreateOptionsMenu(menu, activity.menuInflater)
        return menu.findItem(R.id.cities).actionView as AppCompatSpinner
    }

    private fun choose(spinner: AppCompatSpinner, city: String) {
        // first throws NoSuchElementException if no entry equals the town, which fails the test.
        val position = (0 until spinner.adapter.count).first { spinner.adapter.getItem(it) == city }
        // The listener is called with a null view, as a user's pick would be reported.
        spinner.onItemSelectedListener!!.onItemSelected(spinner, null, position, position.toLong())
    }

    @Test
    fun showsHelsinkiFirstAndOpensARow() {
        assertEquals(helsinki.sorted(), openCityTab(8).sorted())
        val spinner = citySpinner()
        assertEquals("Helsinki", spinner.selectedItem)
        assertEquals(8, spinner.adapter.count)

        // Clicking the first laid-out row must open the station details under the "add" tag.
        stationList.getChildAt(0).performClick()
        waitFor { activity.supportFragmentManager.findFragmentByTag("add") is StationFragment }
    }

    @Test
    fun anotherTownListsItsStationsAndIsKept() {
        openCityTab(8)
        choose(citySpinner(), "Espoo")
        waitFor { stationList.adapter?.itemCount == 4 }
        assertEquals(listOf("Espoon keskus", "Leppävaara", "Matinkylä", "Tapiola"), stationList.texts(R.id.name).sorted())

        // Leaving the tab and coming back still shows Espoo's four rows in a freshly built
        // spinner, so the choice is kept.
        selectTab(R.id.action_map)
        assertEquals(4, openCityTab(4).size)
        assertEquals("Espoo", citySpinner().selectedItem)
    }

    @Test
    fun sortsByName() {
        setSort("name")
        // Not sorted here: the list's own order must already be by name.
        assertEquals(helsinki.sorted(), openCityTab(8))
    }

    @Test
    fun sortsByPriceOfTheSelectedFuel() {
        setSort("price")
        // 95E10 prices; Kallio and Vuosaari cost the same and go by name.
        assertEquals(listOf("Malmi", "Herttoniemi", "Kallio", "Vuosaari", "Kamppi", "Munkkiniemi", "Pasila",
            "Lauttasaari"), openCityTab(8))
        // The prices line up with the names above and rise from the cheapest, with the two 1.869
        // prices side by side.
        assertEquals(listOf("1.849", "1.859", "1.869", "1.869", "1.879", "1.889", "1.899", "1.909"),
            stationList.texts(R.id.price))
    }

    @Test
    fun unknownSavedCityFallsBackToTheFirstTown() {
        // CityFragment keeps the city in GasolineActivity's own preferences.
        val preferences = activity.getPreferences(Context.MODE_PRIVATE)
        // An unknown name is stored before the tab opens, so the city fragment reads it on its
        // first start.
        preferences.edit().putString("city", "Atlantis").commit()
        selectTab(R.id.action_city)
        // No load starts for the unknown name; the spinner in the action bar then settles on its
        // first entry, which loads and is remembered.
        waitFor { stationList.adapter?.itemCount == 8 }
        assertEquals(helsinki.sorted(), stationList.texts(R.id.name).sorted())
        // The fallback town overwrites the unknown name in the same preferences.
        assertEquals("Helsinki", preferences.getString("city", null))
    }

    @Test
    fun aLoadFailingAfterTheTabIsLeftIsDropped() {
        openCityTab(8)
        val fragment = activity.cityFragment.value
        selectTab(R.id.action_map)
        // Dropping the table makes the next read of stations from the database fail.
        get<StationDb>().openHelper.writableDatabase.execSQL("DROP TABLE StationData")
        val crashes = mutableListOf<Throwable>()
        // Errors that reach RxJava's global handler are collected instead of thrown; the test
        // passes only if none arrive.
        RxJavaPlugins.setErrorHandler { crashes += it }
        // Computation work runs on the calling thread, so the load and its failure both happen
        // inside the try.
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        try {
            loadStations(fragment, setOf(91))
            waitFor { true }
        } finally {
            // Reset in finally so the handlers do not leak into later tests, even when the load
            // throws.
            RxJavaPlugins.reset()
        }
        assertTrue(crashes.toString(), crashes.isEmpty())
    }
}
