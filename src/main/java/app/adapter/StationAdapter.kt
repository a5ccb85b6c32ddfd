/*
 * Shows stations in a RecyclerView, one station_item binding per row. onBindViewHolder first fills
 * the shared fields through bindStation, then changes some of them for this list. It puts a star
 * before the name of favorites and sets the price text and colour for the adapter's single fuel
 * type; the colour also depends on whether night mode is on. A row tap hands the station and the
 * same location to the activity.
 */
package app.adapter

import android.content.res.Configuration
import android.location.Location
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AbstractStationItemBinding
import com.k3.gasoline.GasolineActivity
import com.k3.gasoline.R
import com.k3.gasoline.models.Favorites
import com.k3.gasoline.models.FuelPrice
import com.k3.gasoline.models.FuelType
import com.k3.gasoline.models.StationData

/**
 * Station rows: logo, name, address, station type, price of the selected fuel and the distance
 * and direction from the location. Favorites are marked with a star; a tap opens the station.
 */
class StationAdapter(
    private val activity: GasolineActivity,
    private val location: Location?,
    var stations: List<StationData>,
    private val favorites: Favorites,
    private val fuelType: FuelType
) : RecyclerView.Adapter<StationAdapter.ViewHolder>() {

    class ViewHolder(val binding: AbstractStationItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(AbstractStationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = stations.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val stationData = stations[position]
        // bindStation writes the plain name, so the star prefix must be set after it or it would
        // be overwritten.
        holder.binding.bindStation(stationData, location)
        if (favorites.containsKey(stationData.station.id)) {
            holder.binding.root.findViewById<TextView>(R.id.name).text = "★ ${stationData.station.name}"
        }
        // price is null when the station has no entry for this fuel; both the text and colour
        // helpers receive that null.
        val price = FuelPrice.getFuelPrice(stationData.fuelPrices, fuelType.name)?.price
        holder.binding.root.findViewById<TextView>(R.id.price).apply {
            text = FuelPrice.getFuelPriceString(price)
            setTextColor(fuelType.getFuelColor(price, isDarkMode(activity.resources.configuration)))
        }
        // Each bind sets a new listener, replacing the one a recycled row still holds from its
        // previous station.
        holder.itemView.setOnClickListener { activity.showStationDetails(stationData, location) }
    }
}

/**
 * Only the night bits of uiMode are compared, so other uiMode flags do not change the result.
 */
fun isDarkMode(configuration: Configuration) =
    configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

/** Fills a station_item or station_header binding; the direction arrow shows only with a location. */
fun AbstractStationItemBinding.bindStation(stationData: StationData, location: Location?) {
    // Binding variable 1 and running the bindings at once lets the layout's own expressions finish
    // first, so the direct view writes below are the ones that stay.
    setVariable(1, stationData)
    executePendingBindings()
    root.findViewById<TextView>(R.id.name).text = stationData.station.name
    chainLogo.setImageResource(stationData.chain.getLogo(root.context))
    type.text = stationData.stationType.name
    dist.text = stationData.station.getDistanceString(location)
    // With no location the arrow is hidden, but getBearing still receives the null and its result
    // still sets the rotation.
    locationIcon.visibility = if (location == null) View.GONE else View.VISIBLE
    locationIcon.rotation = stationData.station.getBearing(location)
}
