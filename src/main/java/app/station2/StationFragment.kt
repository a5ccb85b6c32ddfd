/*
 * Shows one station's header, fuel prices and last change, and lets the user toggle it as a
 * favorite or edit its editable prices. The station and an optional location come from the
 * fragment arguments. The header reuses bindStation, and the list is FuelAdapter, which shows
 * either read-only prices or one EditText per editable fuel, depending on editMode. Edits go into
 * editPrices and are compared with originalPrices to enable the save item. Saving sends the prices
 * to TankkausApi, then runs StationPriceUpdateTask, and only after both complete copies them into
 * mStationData. Favorite changes are posted on the EventBus.
 */
package app.station2

import android.app.AlertDialog
import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.actions.ActionRunnable
import app.actions.ErrorConsumer
import app.adapter.bindStation
import app.databinding.AbstractStationEditBinding
import app.di.AdFragment
import app.di.DialogClickListener
import app.map.SaveStationTask
import app.station.StationPriceUpdateTask
import app.station.StationRepository
import com.google.android.gms.ads.AdSize
import com.k3.gasoline.GasolineApplication
import com.k3.gasoline.R
import com.k3.gasoline.models.Favorite
import com.k3.gasoline.models.Favorites
import com.k3.gasoline.models.FuelPrice
import com.k3.gasoline.models.StationData
import com.k3.gasoline.models.UserData
import com.k3.gasoline.service.tankkaus.TankkausApi
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.get
import java.math.BigDecimal

/**
 * Details of one station: header, fuel prices and last change, a favorite toggle and price
 * editing. Saving needs a logged in user; prices go to the server first, then into the repository
 * and the map.
 */
class StationFragment : AdFragment() {

    /**
     * Set from the "station" argument in onCreateView; reading it earlier throws.
     */
    lateinit var mStationData: StationData
    private var location: Location? = null
    private lateinit var binding: AbstractStationEditBinding

    /**
     * True only after the user asked to edit and the station has editable prices.
     */
    private var editMode = false
    /**
     * Indexed like FuelPrice.editableFuelNames. Null means the station has nothing to edit, and
     * the edit button is hidden.
     */
    private var originalPrices: Array<BigDecimal?>? = null
    /**
     * The EditTexts write into this copy, so originalPrices stays as the base for diffs and change
     * checks.
     */
    private var editPrices: Array<BigDecimal?>? = null
    /**
     * Both menu items stay null until onCreateOptionsMenu, so each use goes through a safe call.
     */
    private var saveItem: MenuItem? = null
    private var favoriteItem: MenuItem? = null

    override fun getAdSize(): AdSize = AdSize.SMART_BANNER

    override fun isAdsEnabled() = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // The !! fails at once if the station argument is missing; location may be absent.
        mStationData = requireArguments().getParcelable("station")!!
        location = requireArguments().getParcelable("location")
        binding = DataBindingUtil.inflate(inflater, R.layout.station_edit, container, false)
        binding.stationBase.fuelList.layoutManager = LinearLayoutManager(context)
        binding.editButton.setOnClickListener { setEditMode(true) }
        // Without this, onCreateOptionsMenu is not called and the save and favorite items never
        // appear.
        setHasOptionsMenu(true)
        GasolineApplication.logEvent("View", "Station", mStationData.station.name)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindStationInfo()
        // Runs after bindStationInfo has set the adapter, so its notifyDataSetChanged reaches the
        // list; it also decides whether the edit button shows.
        setEditMode(false)
    }

    fun bindStationInfo() {
        binding.stationBase.stationHeader.bindStation(mStationData, location)
        binding.stationBase.fuelList.adapter = FuelAdapter()
        // A null lastChangedText leaves the view empty rather than formatting the string with no
        // value.
        binding.stationBase.lastChanged.text =
            mStationData.lastChangedText(resources)?.let { getString(R.string.last_changed, it) }
    }

    /** The map redraws its pins on this event. */
    fun updateMarker() {
        EventBus.getDefault().post(mStationData)
    }

    /** Edit mode needs a price slot for each editable fuel on the station. */
    fun setEditMode(edit: Boolean) {
        // Prices are read again on every call, so a new edit round starts from the station's
        // current prices.
        originalPrices = FuelPrice.getEditableFuelPrices(mStationData.fuelPrices)
        editPrices = originalPrices?.copyOf()
        // For example, setEditMode(true) on a station with no editable prices leaves editMode
        // false.
        editMode = edit && originalPrices != null
        // Hidden while editing, and also when there is nothing to edit.
        binding.editButton.visibility =
            if (editMode || originalPrices == null) View.GONE else View.VISIBLE
        binding.stationBase.fuelList.adapter?.notifyDataSetChanged()
        updateSaveMenuItem()
    }

    /** A favorite keeps the prices last seen here, so the user's own change does not count as new. */
    fun updateFavorite() {
        val favorites = Favorites.instance
        // Only a station that is already a favorite is updated; otherwise the call just refreshes
        // the icon.
        favorites[mStationData.station.id]?.let { favorite ->
            favorite.fuelPrices = mStationData.fuelPrices.map { FuelPrice(it) }
            favorites.add(favorite)
            EventBus.getDefault().post(favorite)
        }
        showFavorite(favorites.containsKey(mStationData.station.id))
    }

    fun updateSaveMenuItem() {
        // Save shows in edit mode but is enabled only when every edited price is valid and at
        // least one differs from the original.
        saveItem?.isVisible = editMode
        saveItem?.isEnabled = editMode && isChangeValid()
    }

    private fun isChangeValid(): Boolean {
        val prices = editPrices ?: return false
        val original = originalPrices ?: return false
        // Slot i pairs with editableFuelNames[i]; a null slot from text that did not parse is
        // checked by isValidPrice.
        return prices.withIndex().all { (i, price) ->
            FuelPrice(FuelPrice.editableFuelNames[i], price).isValidPrice()
        } && prices.withIndex().any { (i, price) -> original[i]?.compareTo(price) != 0 }
    }

    private fun showFavorite(isFavorite: Boolean) {
        favoriteItem?.setIcon(if (isFavorite) R.drawable.ic_favorite_on else R.drawable.ic_favorite_off)
        favoriteItem?.setTitle(if (isFavorite) R.string.remove_favorite else R.string.add_favorite)
    }

    private fun toggleFavorite() {
        val favorites = Favorites.instance
        // A station that is not yet a favorite gets a new Favorite with its current prices, and
        // the same object is then added.
        val favorite = favorites[mStationData.station.id]
            ?: Favorite(mStationData.station.id, mStationData.fuelPrices.map { FuelPrice(it) })
        // Membership is checked by id, so the call removes an existing favorite or adds a new one.
        if (favorites.containsKey(favorite.id)) favorites.remove(favorite) else favorites.add(favorite)
        // Posted in both cases, so listeners update after an add or a remove.
        EventBus.getDefault().post(favorite)
        showFavorite(favorites.containsKey(favorite.id))
    }

    private fun save() {
        // With no user or an invalid user, a login prompt appears instead and no request is sent.
        if (UserData.instance?.isValid() != true) {
            AlertDialog.Builder(requireContext())
                .setMessage(R.string.login_to_save)
                .setPositiveButton(R.string.login, DialogClickListener(this, 1))
                .setNegativeButton(android.R.string.cancel, null)
                .show()
            return
        }
        val prices = editPrices ?: return
        // Builds one FuelPrice per editable fuel, pairing editableFuelNames[i] with prices[i].
        val fuelPrices = FuelPrice.editableFuelNames.mapIndexed { i, name -> FuelPrice(name, prices[i]) }
        val stationId = mStationData.station.id
        // The save item is disabled while the request runs, so another tap cannot send it again.
        saveItem?.isEnabled = false
        setWaitVisible(true)
        // andThen starts the repository update only after the server call completes; a server
        // error skips the update and reaches ErrorConsumer.
        get<TankkausApi>().updatePrices(stationId, fuelPrices)
            .andThen(Completable.fromAction(StationPriceUpdateTask(get<StationRepository>(), stationId, prices)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                // Runs on the main thread once both steps have succeeded. A fuel that mStationData
                // does not list is skipped by the safe call.
                fuelPrices.forEach { FuelPrice.getFuelPrice(mStationData.fuelPrices, it.name)?.price = it.price }
            }
            .doFinally(ActionRunnable(this, 1))
            .subscribe(SaveStationTask(this, 1), ErrorConsumer(this, 1))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.station_menu, menu)
        // The items exist only from here on, so their state is set now instead of in
        // onViewCreated.
        saveItem = menu.findItem(R.id.save)
        favoriteItem = menu.findItem(R.id.favorite)
        updateSaveMenuItem()
        showFavorite(Favorites.instance.containsKey(mStationData.station.id))
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.save -> save()
            R.id.favorite -> toggleFavorite()
            else -> return super.onOptionsItemSelected(item)
        }
        // Save and favorite are handled here; any other item goes to the superclass.
        return true
    }

    /** The station's prices, or in edit mode one editable price per editable fuel with its change. */
    private inner class FuelAdapter : RecyclerView.Adapter<FuelAdapter.ViewHolder>() {

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view), TextWatcher {
            val name: TextView = view.findViewById(R.id.fuel_name)
            val price: TextView = view.findViewById(R.id.fuel_price)
            val edit: EditText = view.findViewById(R.id.fuel_edit)
            val diff: TextView = view.findViewById(R.id.fuel_diff)

            override fun afterTextChanged(s: Editable) {
                val prices = editPrices ?: return
                // A comma also works as the decimal point: "1,899" becomes 1.899. Empty or
                // non-numeric text stores null.
                prices[bindingAdapterPosition] = s.toString().replace(',', '.').toBigDecimalOrNull()
                showDiff(this, bindingAdapterPosition)
                updateSaveMenuItem()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        }

        /**
         * The row count depends on editMode, so every mode change needs notifyDataSetChanged, as
         * setEditMode does.
         */
        override fun getItemCount() =
            if (editMode) FuelPrice.editableFuelNames.size else mStationData.fuelPrices.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.fuel_item, parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The watcher must come off before setText, or filling a recycled row would fire
            // afterTextChanged and write that text into editPrices.
            holder.edit.removeTextChangedListener(holder)
            holder.price.visibility = if (editMode) View.GONE else View.VISIBLE
            holder.edit.visibility = if (editMode) View.VISIBLE else View.GONE
            if (editMode) {
                holder.name.text = FuelPrice.editableFuelNames[position]
                // A null slot shows as empty text.
                holder.edit.setText(editPrices?.get(position)?.toPlainString() ?: "")
                holder.edit.addTextChangedListener(holder)
                showDiff(holder, position)
            } else {
                val fuelPrice = mStationData.fuelPrices[position]
                holder.name.text = fuelPrice.name
                holder.price.text = FuelPrice.getFuelPriceString(fuelPrice.price)
                // Clears a diff left from when this row was used in edit mode.
                holder.diff.text = null
            }
        }

        private fun showDiff(holder: ViewHolder, position: Int) {
            val original = originalPrices?.get(position)
            val edited = FuelPrice(FuelPrice.editableFuelNames[position], editPrices?.get(position))
            // The diff is cleared when there is no original price or when setFuelPriceDiffTextView
            // reports that it set nothing.
            if (original == null || !edited.setFuelPriceDiffTextView(holder.diff, original)) {
                holder.diff.text = null
            }
        }
    }
}
