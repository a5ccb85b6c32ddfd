/*
 * Handles marker taps and station-load errors for MapFragment, resolving tapped markers through
 * its pins map.
 */
package app.map

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.k3.gasoline.GasolineActivity
import com.k3.gasoline.GasolineApplication
import io.reactivex.functions.Consumer

/*
	Opens the station details for a single-station pin and reports station loading errors
*/
class MapMarkerListener(val owner : MapFragment) : GoogleMap.OnMarkerClickListener, Consumer<Throwable> {

	override fun onMarkerClick(marker: Marker): Boolean {
		val group = owner.pins[marker]
		// Only a pin holding a single station opens details; returning true consumes every tap,
		// grouped ones included.
		if (group != null && group.size <= 1) {
			(owner.activity as GasolineActivity).showStationDetails(group[0], owner.lastLocation)
		}
		return true
	}

	override fun accept(e: Throwable) {
		GasolineApplication.logEvent("Load", "Error", null)
		e.printStackTrace()
	}
}
