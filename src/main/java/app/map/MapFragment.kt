/*
 * Shows fuel stations on a map and follows the device location. When the map becomes ready, the
 * camera is placed on the saved center and zoom. Stations within the visible radius are then
 * loaded off the main thread, grouped, and drawn as markers tracked in pins. The "use_gps"
 * preference and the location permissions together decide whether location updates and the GNSS
 * status callback are registered. A user drag far from the last fix turns that preference off. The
 * camera center and zoom are saved on pause and read back when the map is next ready.
 */
package app.map

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.location.GnssStatusCompat
import androidx.core.location.LocationManagerCompat
import app.di.AdFragment
import kotlinx.coroutines.runBlocking
import com.google.android.gms.ads.AdSize
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.k3.gasoline.GasolineApplication
import com.k3.gasoline.models.FuelType
import com.k3.gasoline.models.StationData
import com.k3.gasoline.models.StationDataGroup
import org.koin.core.component.get
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.ThreadMode
import app.station.StationInRangeFilter
import app.station.StationRepository
import app.station.StationsInRangeFunction
import stationlist.StationListFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlin.math.abs
import kotlin.math.pow

class MapFragment : AdFragment(), OnMapReadyCallback {

	/**
	 * Assigned in onCreateView; isLocationEnabled, moveToLastLocation, updateLocationButton and
	 * updateLocationListeners all use it, so none of them may run before that assignment.
	 */
	private lateinit var locationManager: LocationManager
	/**
	 * Most recent fix delivered by locationListener, null until one arrives; moveToLastLocation
	 * falls back to the providers' last known locations without storing them here.
	 */
	var lastLocation: Location? = null
	@JvmField var map: GoogleMap? = null
	@JvmField var cachedZoom: Float = 0.0f
	/**
	 * Center of the latest station search or locate request, overwritten by loadStations and by
	 * the locate button.
	 */
	@JvmField var requestedLocation: Location? = null
	private lateinit var locateButton: FloatingActionButton
	/**
	 * Groups last shown; reused to redraw markers when the fuel type changes or a station event
	 * arrives, and flattened for the list screen.
	 */
	private var stationGroups: List<StationDataGroup>? = null
	/**
	 * Fuel type seen at the last onStart; markers are redrawn only when the selection differs from
	 * it.
	 */
	private var fuelType: FuelType? = null
	/**
	 * Created on the first marker draw and passed to each group's createMarkerOptions.
	 */
	private val markerView by lazy { MarkerView(requireContext()) }
	/**
	 * Activity-private preferences holding use_gps and the saved camera center and zoom.
	 */
	private val sharedPreferences: SharedPreferences by lazy { requireActivity().getPreferences(Context.MODE_PRIVATE) }

	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		// The string resource id doubles as the menu item id, which onOptionsItemSelected compares
		// against.
		menu.add(0, com.k3.gasoline.R.string.list, 0, com.k3.gasoline.R.string.list).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS).setIcon(com.k3.gasoline.R.drawable.ic_list)
		super.onCreateOptionsMenu(menu, inflater)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// Inflate the layout for this fragment
		val view = inflater.inflate(com.k3.gasoline.R.layout.map, container, false)
		/*
		 * Get LocationManager object from System Service LOCATION_SERVICE
		 */
		locationManager = requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
		val mapFragment = childFragmentManager.findFragmentById(com.k3.gasoline.R.id.map) as SupportMapFragment
		mapFragment.getMapAsync(this)
		locateButton = view.findViewById(com.k3.gasoline.R.id.locate)
		// Three cases. With a fix, the current camera center is recorded and, if both permissions
		// are held, the camera animates to the fix. Without a fix but with permissions (or below
		// API 23, where they are granted at install), tracking is turned on. Otherwise fixed
		// coordinates are recorded and both permissions are requested.
		locateButton.setOnClickListener {
			when {
				lastLocation != null -> {
					val map = map
					if (map != null) {
						val target: LatLng = map.cameraPosition.target
						requestedLocation = Location("")
						requestedLocation!!.longitude = target.longitude
						requestedLocation!!.latitude = target.latitude
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
							ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
							PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(requireContext(),
								Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
							moveToLastLocation()
						}
					}
				}
				Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
					ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
					PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(requireContext(),
					Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED -> enableGps()
				else -> {
					requestedLocation = Location("")
					requestedLocation!!.longitude = 24.9375
					requestedLocation!!.latitude = 60.17
					// The result arrives in onRequestPermissionsResult with request code 101
					requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION,
						Manifest.permission.ACCESS_COARSE_LOCATION), 101)
				}
			}
		}
		// Sets the initial icon before the map is ready; while map is still null, only the icon
		// changes.
		updateLocationButton()
		setHasOptionsMenu(true)
		GasolineApplication.logEvent("View", "Map", null)
		return view
	}

	/**
	 * The opt-in is persisted first because updateLocationListeners and refreshLocateIcon both
	 * read use_gps; the camera then jumps to any known location.
	 */
	fun enableGps() {
		preferences().edit().putBoolean("use_gps", true).apply()
		updateLocationListeners()
		moveToLastLocation()
		refreshLocateIcon()
	}

	/**
	 * Returns the center saved by onPause, or the fixed default coordinates when nothing was
	 * saved; the values are stored as Float, so the restored position has only float precision.
	 */
	private fun restoreSavedLocation(): Location {
		val location: Location = Location("")
		val default = LatLng(60.1699, 24.9384)
		location.latitude = default.latitude
		location.longitude = default.longitude
		location.longitude = preferences()
			.getFloat("prefs_longitude", default.longitude.toFloat()).toDouble()
		location.latitude = preferences()
			.getFloat("prefs_latitude", default.latitude.toFloat()).toDouble()
		return location
	}

	/**
	 * loadStations loads and displays nearby stations around given location
	 *
	 * @param radius: search radius
	 *
	 */

	@SuppressLint("CheckResult")
	fun loadStations(location: Location, radius: Double) {
		// The wait indicator is hidden again by doFinally, after either success or error.
		setWaitVisible(true)
		requestedLocation = location
		val latLng = LatLng(location.latitude, location.longitude)
		// runBlocking blocks the calling thread until its body returns; the body only builds and
		// subscribes the chain.
		runBlocking {
			val repo = get<StationRepository>()
			val center = Location("").apply {
				this.latitude = latLng.latitude
				this.longitude = latLng.longitude
			}
			// repo.stationMap is read on the calling thread when just() is built; subscribeOn
			// moves the later steps to the computation scheduler. Stations pass the range function
			// and then the per-station range filter, are grouped by GroupStationsFunction, and
			// reach showStations on the main thread; errors go to MapMarkerListener.accept.
			Observable.just(repo.stationMap)
				.flatMap { StationsInRangeFunction(center, radius).apply(it) as Observable<List<StationData>> }
				.flatMapIterable { it }
				.filter(StationInRangeFilter(center, radius))
				.toList().toObservable()
				.subscribeOn(Schedulers.computation())
				.map(GroupStationsFunction(radius))
				.observeOn(AndroidSchedulers.mainThread()).doFinally { setWaitVisible(false) }
				.subscribe({ stations -> showStations(stations) }, MapMarkerListener(this@MapFragment))
		}
	}

	/**
	 * Wraps the camera target in a Location so Location.distanceTo can compare it with fixes.
	 */
	fun locationFromCamera(cameraPosition: CameraPosition): Location {
		val center: LatLng = cameraPosition.target
		val location = Location("")
		location.latitude = center.latitude
		location.longitude = center.longitude
		return location
	}

	/**
	 * Every callback refreshes the button; a new fix also recenters the camera, so while tracking,
	 * each update moves the map.
	 */
	private val locationListener = object : LocationListener {
		override fun onLocationChanged(currentLocation: Location) {
			lastLocation = currentLocation
			moveToLastLocation()
			updateLocationButton()
		}

		override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
			updateLocationButton()
		}

		override fun onProviderEnabled(provider: String) {
			updateLocationButton()
		}

		override fun onProviderDisabled(provider: String) {
			updateLocationButton()
		}

	}

	/**
	 * Registered only while tracking is on; satellite changes just refresh the button.
	 */
	private val gnssCallback = object : GnssStatusCompat.Callback() {
		override fun onSatelliteStatusChanged(status: GnssStatusCompat) {
			updateLocationButton()
		}
	}

	/**
	 * moveToLastLocation focuses map to current location (user position)
	 */
	private fun moveToLastLocation() {
		// Without a fix from the listener, this tries the GPS provider's last known location and
		// then the network provider's, each only if the matching permission is held; the result
		// stays local.
		var lastLocation = lastLocation
		if (lastLocation == null) {
			lastLocation = if (ContextCompat.checkSelfPermission(requireContext(),
					Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				null
			} else {
				locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
			}
			if (lastLocation == null && ContextCompat.checkSelfPermission(requireContext(),
					Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
			}
		}
		val map = map
		val location = lastLocation
		when {
			location == null -> return
			map == null -> return
		}
		// Keeps the current zoom unless it is below 13; for example, zoom 10 becomes 13 and zoom
		// 15 stays 15.
		val cameraPosition = map.cameraPosition ?: return
		moveCameraTo(location,
			Math.max(cameraPosition.zoom, 13.0f), true)
	}

	/**
	 * Halves the constant once per zoom level above 1 and then once more. For example, zoom 13
	 * gives 40075004 / 4096 / 2 ≈ 4892, which is used as the search radius and the list range.
	 */
	fun visibleRadius(cameraPosition : CameraPosition) =
		40075004 / 2.0.pow((cameraPosition.zoom - 1).toDouble()) / 2.0

	private fun moveCameraTo(location : Location, zoom : Float, animate: Boolean) {
		val currentLocation = LatLng(location.latitude, location.longitude)
		val map = map
		// animateCamera moves smoothly; moveCamera jumps, and is used when restoring the position
		// as the map first loads.
		if(animate) {
			if (map != null) {
				map.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, zoom), null)
			}
		} else {
			if (map != null) {
				map.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, zoom))
			}
		}
	}

	/**
	 * Maps each drawn marker to its station group; MapMarkerListener looks up taps here, and
	 * showStations rebuilds it.
	 */
	val pins = HashMap<Marker, StationDataGroup>()

	fun showStations(stations: List<StationDataGroup>) {

		// Iterates over a copy of the keys so entries can be removed inside the loop.
		for (marker in pins.keys.toTypedArray()) {
			marker.remove()
			pins.remove(marker)
		}
		// Stored even when map is null, so a later redraw or the list screen still has the groups.
		stationGroups = stations
		for (group in stations) {
			val map = map
			if (map != null) {
				val marker = map.addMarker(group.createMarkerOptions(markerView))
				// addMarker may return null; such groups get no pin and cannot be tapped.
				marker?.apply { pins[this] = group }
			}
		}
	}

	/**
	 * Manipulates the map once available.
	 * This callback is triggered when the map is ready to be used.
	 */
	override fun onMapReady(googleMap: GoogleMap) {
		map = googleMap
		map!!.setOnCameraMoveListener(CameraMoveListener(this))
		map!!.setOnMarkerClickListener(MapMarkerListener(this))
		// A user drag that leaves the camera center more than 20000 m from the last fix turns
		// tracking off, so later fixes stop pulling the map back. Programmatic moves, or a null
		// lastLocation, leave tracking on.
		map!!.setOnCameraMoveStartedListener { reason ->
			if (GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE == reason) {
				if (isLocationEnabled()) {
					val prefs = preferences()
					if (true == lastLocation?.let {
							val targetLocation = locationFromCamera(map!!.cameraPosition)
							val distance = it.distanceTo(targetLocation)
							distance > 20000L
						}) {
						prefs.edit().putBoolean("use_gps", false).apply()
						updateLocationListeners()
						refreshLocateIcon()
					}
				}
			}
		}
		// moveCameraTo runs first, without animation, and visibleRadius then reads the map's
		// camera position; the same saved center is reused for the first station load.
		val zoom = preferences().getFloat("prefs_zoom", 13.0f)
		moveCameraTo(restoreSavedLocation(), zoom, false)
		val location: Location = restoreSavedLocation()
		loadStations(location, visibleRadius(googleMap.cameraPosition))
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		val map = map
		// Acts only once stations have loaded and the map is ready. The list receives the last fix
		// (or, failing that, the camera center), the visible radius, and all stations flattened
		// from their groups.
		if (item.itemId == com.k3.gasoline.R.string.list && stationGroups != null && map != null) {
			val manager = requireActivity().supportFragmentManager
			val listFragment = StationListFragment()
			val args = Bundle()
			args.putParcelable("location", lastLocation ?: locationFromCamera(map.cameraPosition))
			args.putDouble("range", visibleRadius(map.cameraPosition))
			val list: ArrayList<StationData?> = ArrayList<StationData?>()
			if (stationGroups != null) {
				for (group in stationGroups!!) {
					list.addAll(group)
				}
			}
			args.putParcelableArrayList("stations", list)
			listFragment.arguments = args
			// Added on top of the map with a back stack entry, so Back returns to the map.
			manager.beginTransaction().add(com.k3.gasoline.R.id.main_frame, listFragment, "add")
				.addToBackStack("station").commit()
		}
		return super.onOptionsItemSelected(item)
	}

	private fun preferences() : SharedPreferences {
		return sharedPreferences
	}

	/**
	 * True when either provider is switched on, regardless of permissions.
	 */
	fun isLocationEnabled() : Boolean {
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
			locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
	}

	@SuppressLint("MissingPermission")
	private fun updateLocationButton() {
		// Location callbacks can arrive after the fragment is detached, when requireContext would
		// throw.
		if(activity == null) return
		// Requires providers on and both permissions. The map's my-location layer is shown but its
		// built-in button is hidden, because locateButton takes its place. refreshLocateIcon runs
		// on every path and sets the final icon, also taking use_gps into account.
		if(isLocationEnabled() &&
			ContextCompat.checkSelfPermission(requireContext(),
				Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
			ContextCompat.checkSelfPermission(requireContext(),
				Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			locateButton.setImageResource(if(lastLocation == null) com.k3.gasoline.R.drawable.ic_gps_not_fixed_white_24px
			else com.k3.gasoline.R.drawable.ic_my_location_white_24px)
			map?.isMyLocationEnabled = true
			if (map == null) {
				refreshLocateIcon()
				return
			}
			val uiSettings = map!!.uiSettings
			if (uiSettings == null) {
				refreshLocateIcon()
				return
			}
			uiSettings.isMyLocationButtonEnabled = false
			refreshLocateIcon()
		} else {
			locateButton.setImageResource(com.k3.gasoline.R.drawable.ic_gps_off_white_24px)
			map?.isMyLocationEnabled = false
			map?.uiSettings?.isMyLocationButtonEnabled = false
			refreshLocateIcon()
		}
	}

	private fun refreshLocateIcon() {
		// The tracking icon appears only when providers are on, use_gps is set and both
		// permissions are held; it shows not-fixed until a fix arrives.
		if(isLocationEnabled() && preferences().getBoolean("use_gps", false) && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
			ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			locateButton.setImageResource(if (lastLocation == null) com.k3.gasoline.R.drawable.ic_gps_not_fixed_white_24px else com.k3.gasoline.R.drawable.ic_my_location_white_24px)
		}else locateButton.setImageResource(com.k3.gasoline.R.drawable.ic_gps_off_white_24px)
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
		when (requestCode) {
			// Only the first result, fine location, is checked before tracking is enabled.
			101 ->
				if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					enableGps()
				}
		}
	}

	override fun onStart() {
		super.onStart()
		val fuelType: FuelType? = FuelType.getSelectedFuelType(requireContext())
		if (this.fuelType != fuelType) {
			this.fuelType = fuelType
			if (stationGroups != null) {
				showStations(stationGroups!!)
			}
		}
		// Registered from onStart to onStop; while registered, any posted StationData redraws the
		// markers.
		EventBus.getDefault().register(this)
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onMessageEvent(station: StationData) {
		// The posted station itself is not read; any event triggers a full redraw from the cached
		// groups.
		if (stationGroups != null) {
			showStations(stationGroups!!)
		}
	}

	override fun onStop() {
		super.onStop()
		EventBus.getDefault().unregister(this)
	}

	override fun isAdsEnabled(): Boolean {
		return false
	}

	override fun getAdSize(): AdSize {
		return AdSize.FLUID
	}

	override fun onPause() {
		super.onPause()
		// Updates are removed if either permission is held; the camera center and zoom saved below
		// are what onMapReady restores.
		if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager
				.PERMISSION_GRANTED ||
			ContextCompat.checkSelfPermission(requireContext(),
				Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			locationManager.removeUpdates(locationListener)
			LocationManagerCompat.unregisterGnssStatusCallback(locationManager, gnssCallback)
		}
		val map = map
		if (map != null) {
			val cameraPosition: CameraPosition = map.cameraPosition
			val target: LatLng = cameraPosition.target
			val editor = preferences().edit()
			editor.putFloat("prefs_zoom", cameraPosition.zoom)
			editor.putFloat("prefs_longitude", target.longitude.toFloat())
			editor.putFloat("prefs_latitude", target.latitude.toFloat())
			editor.apply()
		}
	}

	override fun onResume() {
		super.onResume()
		// On every resume, listeners are re-registered or removed from the current use_gps and
		// permissions, pairing with the removal in onPause.
		updateLocationListeners()
	}

	@SuppressLint("MissingPermission")
	fun updateLocationListeners() {
		if (preferences().getBoolean("use_gps", false) && ContextCompat.checkSelfPermission(requireContext(),
				Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager
				.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(requireContext(),
				Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager
				.PERMISSION_GRANTED) {
			// Both providers feed the same listener, each at most once per 30000 ms or 100 m of
			// movement.
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 30000, 100f,
				locationListener)
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 30000, 100f,
				locationListener)
			// A SecurityException from the GNSS callback is printed and ignored, so position
			// updates continue without it.
			try {
				LocationManagerCompat.registerGnssStatusCallback(locationManager, gnssCallback, Handler(Looper.getMainLooper()))
			} catch (e: SecurityException) {
				e.printStackTrace()
			}
		} else  {
			locationManager.removeUpdates(locationListener)
			LocationManagerCompat.unregisterGnssStatusCallback(locationManager, gnssCallback)
		}
	}
}
