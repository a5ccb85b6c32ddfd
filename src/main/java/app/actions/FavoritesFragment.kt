/*
 * Shows the user's favorite stations in a list fragment with ads turned off. onCreateView inflates
 * the binding and prepares the recycler view, onViewCreated attaches a StationAdapter that starts
 * with an empty list, and setFavoriteStations then loads the stations for the keys of
 * Favorites.instance on the io scheduler and passes them to showStations on the main thread. Each
 * Favorite event posted on the EventBus while the fragment is between onStart and onStop triggers
 * the same reload.
 */
package app.actions

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.AbstractEmptyStationListBinding
import app.station.StationRepository
import app.station2.StationListFragment
import com.google.android.gms.ads.AdSize
import com.k3.gasoline.GasolineActivity
import com.k3.gasoline.GasolineApplication
import com.k3.gasoline.models.Favorite
import com.k3.gasoline.models.Favorites
import com.k3.gasoline.models.FuelType
import com.k3.gasoline.models.StationData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlinx.coroutines.runBlocking
import org.koin.core.component.get
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import app.adapter.StationAdapter

class FavoritesFragment : StationListFragment() {
    private lateinit var binding: AbstractEmptyStationListBinding
    private var stationAdapter: StationAdapter? = null
    override fun getAdSize(): AdSize = AdSize.FLUID
    override fun isAdsEnabled(): Boolean =
        false

    /**
     * A null list leaves the current rows and the empty-state frame untouched, while an empty list
     * clears the rows and shows the frame.
     */
    override fun showStations(stations: List<StationData>?) {
        if (stations == null) {
            return
        }
        // The adapter is null until onViewCreated runs, so an earlier call only changes the
        // frame's visibility.
        stationAdapter?.let {
            it.stations = stations
            it.notifyDataSetChanged()
        }
        binding.noStationsFrame.visibility =
            if (stations.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            AbstractEmptyStationListBinding.inflate(inflater, container, false)

        // This is null when no "location" argument was passed, and the adapter receives it as it
        // is.
        location = arguments?.getParcelable("location")
        initRecyclerView(binding.stationList)
        setHasOptionsMenu(true)
        GasolineApplication.logEvent("View", "Favorites", null)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        stationAdapter = StationAdapter(
            activity as GasolineActivity,
            location,
            emptyList(),
            Favorites.instance,
            FuelType.getSelectedFuelType(requireContext())
        )
        binding.stationList.adapter = stationAdapter
        setFavoriteStations()
    }

    @SuppressLint("CheckResult")
    private fun setFavoriteStations() {
        val favorites = Favorites.instance
        // The binding is only usable once the view exists, so a call that arrives without a view
        // does nothing.
        if (view == null) {
            return
        }
        // The frame is hidden while loading, so it reappears only if showStations receives an
        // empty result.
        binding.noStationsFrame.visibility = View.GONE

        runBlocking {
            // Looks up the stations by the favorite map's keys on the io scheduler and collects
            // every emitted station into one list.
            val stations = get<StationRepository>().getStationsByIds(favorites.keys)
                .subscribeOn(Schedulers.io())
                .toList()
            val mainThread = AndroidSchedulers.mainThread()
            val observer = ConsumerSingleObserver<List<StationData>>({ showStations(it) }, ErrorConsumer(this@FavoritesFragment, 0))
            // Deliver the loaded list on the main thread to the observer
            stations.observeOn(mainThread).doFinally(ActionRunnable(this@FavoritesFragment, 0)).subscribe(observer)
            observer
        }
    }

    fun refresh() = setFavoriteStations()

    /**
     * Any Favorite event reloads the whole list rather than updating a single row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(favorite: Favorite) {
        setFavoriteStations()
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop means events are delivered only while the
        // fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
