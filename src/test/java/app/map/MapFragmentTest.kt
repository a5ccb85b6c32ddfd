/*
 * Tests the map tab against the stub server. The tests cover the pins near the default camera and
 * their price for the chosen fuel, reloads when the camera moves or zooms, opening a
 * single-station pin, the list action, the locate button with its permissions,
 * StationListFragment's range filter, and how nearby stations share one pin. pins() reads the
 * fragment's marker-to-group map. waitForPins also checks that the markers drawn on the map carry
 * the same titles.
 */
package app.map

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import app.MainScreenTestBase
import app.station2.StationFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.k3.gasoline.R
import com.k3.gasoline.models.FuelPrice
import com.k3.gasoline.models.Station
import com.k3.gasoline.models.StationData
import com.k3.gasoline.models.StationDataGroup
import com.k3.gasoline.waitFor
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal
import stationlist.StationListFragment

@RunWith(RobolectricTestRunner::class)
class MapFragmentTest : MainScreenTestBase() {
    // Stub stations within 4892 m (the radius at zoom 13) of the default camera in Helsinki.
    private val helsinki = listOf("Kallio", "Kamppi", "Lauttasaari", "Munkkiniemi", "Pasila")

    /**
     * A getter, so each use asks the activity again instead of keeping a fragment from setup.
     */
    private val fragment get() = activity.mapFragment.value
    /**
     * Assumes the map is ready by the time a test uses it; a null map fails the test.
     */
    private val map get() = fragment.map!!

    /** Each pin as the names of its stations. */
    private fun pins() = fragment.pins.values.map { group -> group.joinToString("+") { it.station.name } }.sorted()

    /**
     * Waits for the groups first, then requires the drawn markers to agree with them.
     */
    private fun waitForPins(names: List<String>) {
        waitFor { pins() == names }
        assertEquals(names, map.markers.map { it.title }.sorted())
    }

    private fun moveCamera(latitude: Double, longitude: Double, zoom: Float) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), zoom))
    }

    /**
     * Makes an offline station at the given point with only a 95E10 price, for grouping checks
     * that need no server.
     */
    private fun station(name: String, latitude: Double, longitude: Double, price95: String) =
        StationData(station = Station(name, name.hashCode(), latitude, longitude, ""),
            fuelPrices = listOf(FuelPrice("95E10", BigDecimal(price95))))

    @Test
    fun showsPinsNearHelsinkiWithTheLowestPriceOfTheSelectedFuel() {
        waitForPins(helsinki)
        // One MarkerView is reused; each createMarkerOptions call refills it from a group under
        // the current fuel setting.
        val pin = MarkerView(activity)
        fragment.pins.values.single { it[0].station.name == "Kamppi" }.createMarkerOptions(pin)
        assertEquals("1.879", pin.priceView.text.toString())

        // Diesel is fuel type 2.
        activity.getSharedPreferences("prefs", 0).edit().putString("FuelType", "2").commit()
        // Filled again after the FuelType change, so the same pin now shows the diesel price.
        fragment.pins.values.single { it[0].station.name == "Kamppi" }.createMarkerOptions(pin)
        assertEquals("1.749", pin.priceView.text.toString())

        // A StationData event redraws the pins from the loaded groups.
        val before = map.markers.first()
        // Once the old first marker has left the map, the pins have been redrawn; the same names
        // must then come back.
        EventBus.getDefault().post(fragment.pins.values.first()[0])
        waitFor { before !in map.markers }
        waitForPins(helsinki)
    }

    @Test
    fun cameraMoveToAnotherTownLoadsItsPins() {
        waitForPins(helsinki)
        val requested = fragment.requestedLocation

        // Within half the radius and at the same zoom nothing reloads.
        moveCamera(60.1720, 24.9384, 13f)
        waitFor { true }
        // assertSame, not equals: the requested location is still the same object, so no new
        // request was made.
        assertSame(requested, fragment.requestedLocation)

        // Lielahti lies 4.5 km west, in a cell of its own: a degree of longitude is only 53 km there.
        moveCamera(61.4981, 23.7619, 13f)
        waitForPins(listOf("Kaleva", "Lielahti", "Tampere keskusta"))
        // The wait indicator is hidden once the new town's pins are in.
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.wait).visibility)

        // Zooming in narrows the range: at zoom 15 (1223 m) Kaleva (2.3 km) is out.
        moveCamera(61.4981, 23.7619, 15f)
        waitForPins(listOf("Tampere keskusta"))
    }

    @Test
    fun tappingASingleStationPinOpensItsDetails() {
        waitForPins(helsinki)
        // clickMarker returns true when the tap was handled.
        assertTrue(map.clickMarker(map.markers.single { it.title == "Pasila" }))
        waitFor { activity.supportFragmentManager.findFragmentByTag("add") is StationFragment }
        val details = activity.supportFragmentManager.findFragmentByTag("add")!!
        // The details fragment receives the tapped pin's StationData under the "station" argument.
        assertEquals("Pasila", details.requireArguments().getParcelable<StationData>("station")!!.station.name)
    }

    @Test
    fun listActionListsTheVisibleStations() {
        waitForPins(helsinki)
        // The list menu item's id is R.string.list.
        shadowOf(activity).clickMenuItem(R.string.list)
        waitFor { activity.supportFragmentManager.findFragmentByTag("add") is StationListFragment }
        val list = activity.supportFragmentManager.findFragmentByTag("add") as StationListFragment
        // Five rows, one for each Helsinki station on its own pin.
        waitFor { list.recyclerView?.adapter?.itemCount == 5 }
        assertEquals(helsinki, list.recyclerView!!.texts(R.id.name).sorted())
    }

    @Test
    fun locateButtonAsksForBothPermissionsThenMovesToTheGpsFix() {
        waitForPins(helsinki)
        val locate = fragment.requireView().findViewById<View>(R.id.locate)
        locate.performClick()
        val both = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Both location permissions are asked for in one request, fine first.
        assertEquals(both, shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        // A device refuses, without asking, a permission that the manifest does not declare.
        assertTrue(activity.packageManager.getPackageInfo(activity.packageName, PackageManager.GET_PERMISSIONS)
            .requestedPermissions!!.toList().containsAll(both))

        // After the grants, GPS is enabled with a known fix, so the second click goes straight to
        // that fix.
        shadowOf(activity.application).grantPermissions(*both.toTypedArray())
        val locationManager = shadowOf(activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locationManager.setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 60.9827; longitude = 25.6612 })
        locate.performClick()
        // Choosing GPS is remembered in the activity's own preferences.
        assertTrue(activity.getPreferences(0).getBoolean("use_gps", false))
        assertEquals(LatLng(60.9827, 25.6612), map.cameraPosition.target)
        // The camera move then loads the pins around the fix.
        waitForPins(listOf("Ahtiala", "Lahti keskusta", "Renkomäki"))
    }

    @Test
    fun listKeepsOnlyTheStationsInRange() {
        waitForPins(helsinki)
        val list = StationListFragment()
        list.arguments = Bundle().apply {
            putParcelable("location", Location("").apply { latitude = 60.1699; longitude = 24.9384 })
            putDouble("range", 1000.0)
            // All loaded stations are passed in, with a 1000 m range around the point; of these,
            // only Kamppi lies inside it.
            putParcelableArrayList("stations", ArrayList(fragment.pins.values.flatten()))
        }
        // Added in main_frame under the "add" tag, as the other detail screens are.
        activity.supportFragmentManager.beginTransaction().add(R.id.main_frame, list, "add").commit()
        waitFor { list.recyclerView?.adapter?.itemCount == 1 }
        assertEquals(listOf("Kamppi"), list.recyclerView!!.texts(R.id.name))
    }

    @Test
    fun stationsCloserThanATenthOfTheRadiusShareAPin() {
        waitForPins(helsinki)
        val a = station("A", 60.1700, 24.9300, "1.899")
        val b = station("B", 60.1705, 24.9305, "1.859")
        val c = station("C", 60.1880, 24.9300, "1.879")

        // Radius 5000 m: A and B are 62 m apart, C 2 km away.
        val groups = GroupStationsFunction(5000.0).apply(listOf(a, b, c))
        // With a tenth of the radius as the limit, 5000 m gives 500 m: A and B at 62 m share a pin
        // and C at 2 km does not. At 500 m the limit is 50 m, below 62 m, so all three split.
        assertEquals(listOf("A+B", "C"), groups.map { g -> g.joinToString("+") { it.station.name } }.sorted())
        // Radius 500 m: every station has its own pin.
        assertEquals(3, GroupStationsFunction(500.0).apply(listOf(a, b, c)).size)

        // A shared pin shows its station count and the lowest price.
        val pin = MarkerView(activity)
        groups.single { it.size == 2 }.createMarkerOptions(pin)
        // The lower of A's 1.899 and B's 1.859.
        assertEquals("1.859", pin.priceView.text.toString())
        assertEquals("2", pin.countView.text.toString())
        assertEquals(View.VISIBLE, pin.countView.visibility)

        // Tapping a shared pin opens nothing.
        val shared = StationDataGroup(a).apply { add(b) }
        val marker = map.addMarker(shared.createMarkerOptions(pin))!!
        // The marker is registered in pins so that the click handler finds its group.
        fragment.pins[marker] = shared
        assertTrue(map.clickMarker(marker))
        waitFor { true }
        // Nothing is tagged "add", so no screen opened.
        assertNull(activity.supportFragmentManager.findFragmentByTag("add"))
    }
}
