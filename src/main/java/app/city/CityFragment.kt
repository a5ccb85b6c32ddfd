/*
 * Shows a list of fuel stations for one municipality, which the user picks from a spinner in the
 * options menu. onCreateView reads the location argument and builds the municipality table.
 * onViewCreated then loads the stations of the saved city. Choosing a spinner item reloads the
 * list and stores that municipality's name as the new saved city. The municipalities field is
 * lateinit, so onCreateView must run before onViewCreated or onCreateOptionsMenu read it.
 */
package app.city

import android.content.Context.MODE_PRIVATE
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.appcompat.widget.AppCompatSpinner

import app.station2.StationListFragment

import com.google.android.gms.ads.AdSize
import com.k3.gasoline.GasolineApplication
import com.k3.gasoline.R
import com.k3.gasoline.databinding.CityBinding
import com.k3.gasoline.models.FuelType
import com.k3.gasoline.models.Municipalities
import com.k3.gasoline.models.StationData

class CityFragment : StationListFragment() {

    /**
     * This key holds the chosen municipality name in the activity's private preferences.
     * getSavedCity reads it and onItemSelected writes it.
     */
    private val preferenceKey = "city"
    private val defaultCity = "Helsinki"

    private lateinit var municipalities : Municipalities

    override fun getAdSize() = AdSize.FLUID

    /**
     * A sortKey of "name" sorts stations alphabetically. Any other value sorts them by the price
     * of the fuel type selected at the time of the call.
     */
    override fun getSortComparator() = if (sortKey == "name") StationData.compareName() else
        StationData.compareFuelPrice(FuelType.getSelectedFuelType(requireContext()))

    /**
     * Returns defaultCity when the fragment has no activity or no name has been stored yet.
     */
    fun getSavedCity() = activity?.getPreferences(MODE_PRIVATE)?.getString(preferenceKey, defaultCity)
        ?: defaultCity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val binding = CityBinding.inflate(inflater, container, false)
        location = arguments?.getParcelable("location")
        // This must be set before onViewCreated and onCreateOptionsMenu, which both read it.
        municipalities = Municipalities(requireContext())
        initRecyclerView(binding.stationList)
        setHasOptionsMenu(true)

        GasolineApplication.logEvent("View", "Municipality",
                null)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the saved name is not a known municipality, nothing is loaded and the wait indicator
        // is never shown.
        municipalities[getSavedCity()]?.let { municipality ->
            setWaitVisible(true)
            loadStations(this, municipality.ids)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.city_menu, menu)
        (menu.findItem(R.id.cities).actionView as AppCompatSpinner).apply {
            val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item,
                municipalities.keys.toTypedArray())
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            setAdapter(adapter)

            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

                override fun onItemSelected(adapterView: AdapterView<*>, view: View?,
                                            position: Int, id: Long) {
                    municipalities[adapter.getItem(position)]?.let { municipality ->
                        setWaitVisible(true)
                        loadStations(this@CityFragment, municipality.ids)
                        // Saving the name means later calls to getSavedCity and later launches
                        // start from this municipality.
                        requireActivity().getPreferences(MODE_PRIVATE).edit()
                                .putString(preferenceKey, municipality.name).apply()
                    }
                }

                override fun onNothingSelected(adapterView: AdapterView<*>) {}
            }

            // The listener is set first, so a selection event caused by restoring the saved city
            // goes through onItemSelected.
            setSelection(adapter.getPosition(getSavedCity()))
        }

        super.onCreateOptionsMenu(menu, inflater)
    }
}
