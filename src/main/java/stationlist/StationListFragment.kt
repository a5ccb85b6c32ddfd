package stationlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.AdStationBinding
import com.k3.gasoline.R
import com.k3.gasoline.models.StationData

/**
 * The map's stations as a list: the "stations" argument narrowed to those within "range" metres of
 * "location", sorted by the Sort setting.
 */
class StationListFragment : app.station2.StationListFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val binding = AdStationBinding(null, inflater.inflate(R.layout.ad_station, container, false))
        // Set before onViewCreated, which filters the stations by this location.
        location = arguments?.getParcelable("location")
        initRecyclerView(binding.stationList)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing range reads as 0.0, and a missing station list shows an empty list.
        val range = arguments?.getDouble("range") ?: 0.0
        val stations = arguments?.getParcelableArrayList<StationData>("stations") ?: arrayListOf()
        showStations(stations.filter { it.station.isInRange(location, range) })
    }
}
