package app.station

import android.location.Location
import app.migration.StationDao
import com.k3.gasoline.models.StationData
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Stations grouped into 0.1 degree grid cells, with each cell's query result cached by cell id;
 * nothing here ever clears the cache.
 */
class StationMap : KoinComponent {
    @JvmField val cache: HashMap<Int, List<StationData>> = HashMap()

    val repository: StationDao by lazy { get<StationDao>() }

    // Grid of 0.1 degree cells
    companion object
    {
        // Rounds down, so 45.67 gives 456 and -45.67 gives -457.
        fun toIndex(coord: Double) : Int
        {
            return Math.floor(coord * 10).toInt()
        }

        private fun toCoordinate(index: Int) : Double
        {
            return index/10.0
        }
    }

    /**
     * Returns one list per grid cell in the square around the location, so stations beyond the
     * range can appear and callers must filter.
     */
    suspend fun collectStationsInArea(location: Location, range: Double) : MutableList<List<StationData>>
    {
        // Range in metres converted to degrees (about 111 km per degree)
        val rangeLatitude = range / 111000

        val latMin = Companion.toIndex(location.latitude - rangeLatitude)
        val latMax = Companion.toIndex(location.latitude + rangeLatitude)
        // A degree of longitude shrinks with the cosine of the latitude, so its span is wider.
        val rangeLongitude = rangeLatitude / Math.cos(Math.toRadians(location.latitude))
        val lonMin = Companion.toIndex(location.longitude - rangeLongitude)
        val lonMax = Companion.toIndex(location.longitude + rangeLongitude)

        val result = mutableListOf<List<StationData>>()

        for(i in latMin..latMax)
            for(j in lonMin..lonMax)
            {
                // Cell id: longitude index times 2000, plus the latitude index (-1000..999)
                val locationId = i + j * 2000
                result.add(getStationsByLocationId(locationId))
            }

        return result
    }

    suspend fun getStationsByLocationId(id: Int) : List<StationData> {
        // A cached empty list also counts as a hit, so an empty cell is queried only once.
        val cached = cache[id]
        cached?.let { return it }

        val lon = Math.floorMod(id + 1000, 2000) - 1000
        val lat = Math.floorDiv(id + 1000, 2000)

        val values = repository.getStationsInArea(Companion.toCoordinate(lon), Companion.toCoordinate(lat), Companion.toCoordinate(lon+1), Companion.toCoordinate(lat+1)) ?: emptyList()

        // A copy goes into the cache.
        cache[id] = values.toMutableList()
        return values
    }
}
