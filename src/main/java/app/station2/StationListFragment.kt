/*
 * Sorts station data by a user-chosen key and shows it in a one-column RecyclerView. Call
 * initRecyclerView before showStations, or the adapter is built but never attached. Sorting
 * happens on a copy, so the caller's list keeps its order. Ads use smart banners, except in the
 * city subclass.
 */
package app.station2

import android.content.Context
import android.location.Location
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.StationAdapter
import app.city.CityFragment
import app.di.AdFragment
import com.google.android.gms.ads.AdSize
import com.k3.gasoline.GasolineActivity
import com.k3.gasoline.models.Favorites
import com.k3.gasoline.models.FuelType
import com.k3.gasoline.models.StationData
import java.util.Collections

open class StationListFragment : AdFragment() {

    var location: Location? = null
    var recyclerView: RecyclerView? = null

    open fun showStations(data: List<StationData>?) {
        // A null list returns early and keeps whatever adapter is already shown.
        if (data == null) return
        val dataCopy = data.toMutableList()

        val comparator = getSortComparator()
        // Lists with zero or one entry skip sorting.
        if (dataCopy.size > 1) Collections.sort(dataCopy, comparator)
        val adapter = StationAdapter(activity as GasolineActivity,
                location,
                dataCopy,
                Favorites.instance,
                FuelType.getSelectedFuelType(requireContext())
        )
        recyclerView?.adapter = adapter
    }

    override fun getAdSize(): AdSize =
        AdSize.SMART_BANNER

    // The city screen shows no ads
    override fun isAdsEnabled(): Boolean =
        this !is CityFragment

    open fun getSortComparator(): Comparator<StationData> {
        // Any stored key other than "distance" or "name" sorts by the price of the selected fuel
        // type.
        return when (sortKey) {
            "distance" -> {
                StationData.compareDistance(location)
            }
            "name" -> {
                StationData.compareName()
            }
            else -> {
                StationData.compareFuelPrice(FuelType.getSelectedFuelType(requireContext()))
            }
        }
    }

    /**
     * This is read again on each access, so a changed preference applies on the next showStations
     * call. With no context or no stored value, it gives "distance".
     */
    val sortKey: String
        get() = context?.getSharedPreferences("prefs", Context.MODE_PRIVATE)?.getString("Sort", "distance")
                ?: "distance"

    fun initRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        recyclerView.layoutManager = GridLayoutManager(activity, 1)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
