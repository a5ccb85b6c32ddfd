/*
 * Hosts the main screen, with a bottom navigation bar that swaps fragments in the main frame, a
 * station detail overlay on the back stack, an ad frame and an options menu. onCreate wires up
 * navigation, billing and a background startup step that migrates legacy data and loads the stored
 * user before rebuilding the menu. Billing callbacks switch ads off once "full" is owned.
 * Favorites are refreshed on resume and whenever a Favorite event is posted.
 */
package com.k3.gasoline

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.actions.FavoritesFragment
import app.ads.AdsConfig
import app.city.CityFragment
import app.databinding.AbstractMainNavigationBinding
import app.di.ActivityCallback
import app.di.AdFragment
import app.di.BackStackListener
import app.di.FavoritesBadgeHandler
import app.di.FluidAdFragment
import app.di.NavigationListener
import app.di.UpdateFavoritesCoroutine
import app.login.LoginDialog
import app.map.MapFragment
import app.migration.LegacyCacheMigration
import app.migration.StationDao
import app.migration.migrate
import app.station.StationRepository
import app.station2.StationFragment
import kotlinx.coroutines.Dispatchers
import com.quanevex.billing.Billing
import com.quanevex.billing.BillingListener
import com.quanevex.billing.google.v3.GoogleBillingV3
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.k3.gasoline.models.Favorite
import com.k3.gasoline.models.Favorites
import com.k3.gasoline.models.FuelType
import com.k3.gasoline.models.FuelTypes
import com.k3.gasoline.models.StationData
import com.k3.gasoline.models.UserData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class GasolineActivity : BaseActivity(), KoinComponent {

    private lateinit var binding: AbstractMainNavigationBinding
    /**
     * Lazy holders create each tab fragment once and reuse that instance, so showFragment's
     * comparison can tell that a tab is already shown.
     */
    @JvmField val mapFragment = lazy { MapFragment() }
    @JvmField val cityFragment = lazy { CityFragment() }
    @JvmField val favoritesFragment = lazy { FavoritesFragment() }

    /**
     * This is the fragment last placed in the main frame under the "overview" tag, and
     * refreshAdVisibility looks for an ad view on it.
     */
    private var currentFragment: Fragment? = null

    /**
     * Null until onCreate assigns it; every use goes through ?., so calls made before then are
     * skipped.
     */
    private var billing: Billing? = null

    /**
     * Adds the detail over the full frame rather than replacing it, and records it on the back
     * stack as "station" so back removes it with the slide-down animation. Station and location
     * may be null.
     */
    fun showStationDetails(station: StationData?, location: Location?) {
        StationFragment().also { f ->
            f.arguments = Bundle().apply {
                putParcelable("station", station)
                putParcelable("location", location)
            }
        }.also { f ->
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_up,
                    R.anim.slide_down,
                    R.anim.slide_up,
                    R.anim.slide_down
                )
                .add(R.id.full_frame, f, "add")
                .addToBackStack("station")
                .commit()
        }
    }

    /**
     * This method only ever turns ads off. With no billing, isPurchased yields false and the flag
     * stays true. Once ads are off, the current fragment's ad view is hidden, destroyed and its
     * reference cleared, and the menu is rebuilt.
     */
    fun refreshAdVisibility() {
        if (AdsConfig.adsEnabled) {
            AdsConfig.adsEnabled = !(billing?.isPurchased("full") ?: false)
        }
        if (!AdsConfig.adsEnabled) {
            (currentFragment as? AdFragment)?.adView?.apply {
                visibility = View.GONE
                destroy()
            }?.also {
                (currentFragment as? AdFragment)?.adView = null
            }
        }
        invalidateOptionsMenu()
    }

    /**
     * This is the badge inflated into the third bottom-navigation item in onCreate, and it stays
     * null until then.
     */
    @JvmField var badgeView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If fuel types are not loaded, the app is started again from its launch activity and this
        // instance is finished.
        FuelTypes.instance ?: run {
            packageManager.getLaunchIntentForPackage(
                packageName
            )?.apply { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) }.also { intent ->
                startActivity(intent)
            }.also {
                finish()
            }
        }

        binding = DataBindingUtil.setContentView<AbstractMainNavigationBinding>(
            this,
            R.layout.main
        ).apply {
            bottomNavigation.setOnNavigationItemSelectedListener(
                NavigationListener(this@GasolineActivity)
            )
        }

        supportFragmentManager.addOnBackStackChangedListener(
            BackStackListener(this)
        )

        // StartActivity's forced reload failed: the stored stations are shown.
        if (intent.getBooleanExtra("reload_failed", false)) {
            Toast.makeText(this, R.string.load_failed, Toast.LENGTH_LONG).show()
        }

        // Ad visibility is refreshed after init, after a successful or already-owned purchase, and
        // after any restore; consume results are ignored.
        billing = GoogleBillingV3.createBilling(this, object : BillingListener {
            override fun onConsumed(
                billing: Billing,
                purchase: Billing.Purchase,
                paid: Billing.ResponseCode
            ) {
                // Do nothing...
            }

            override fun onInitCompleted(
                billing: Billing,
                ok: Billing.ResponseCode,
                success: Boolean
            ) {
                refreshAdVisibility()
            }

            override fun onPurchased(
                billing: Billing,
                purchase: Billing.Purchase?,
                result: Billing.ResponseCode
            ) {
                if (result.isSuccess()
                    || result == Billing.ResponseCode.RESULT_ALREADY_OWNED
                ) refreshAdVisibility()
            }

            override fun onRestored(
                billing: Billing,
                ok: Billing.ResponseCode,
                purchases: List<Billing.Purchase>?
            ) {
                if (ok.isSuccess()) purchases?.forEach { purchase ->
                    when (purchase.itemId) {
                        "full" -> {
                        }
                    }
                }
                refreshAdVisibility()
            }
        })

        // Setting the selected item goes through the navigation listener attached above, so that
        // listener must be in place first.
        binding.bottomNavigation.selectedItemId = R.id.action_map

        supportFragmentManager.beginTransaction()
            .replace(R.id.ad_frame, FluidAdFragment(), "ad")
            .commit()

        // Startup runs on Dispatchers.Default in a scope that is not tied to the activity's
        // lifecycle.
        CoroutineScope(Dispatchers.Default).launch { startupCoroutine(this@GasolineActivity) }

        // The casts require child 0 to be the menu view and its child 2 to be the third item,
        // which receives the badge.
        val bnView = binding.bottomNavigation.getChildAt(0) as BottomNavigationMenuView
        val iconContainer = bnView.getChildAt(2) as BottomNavigationItemView
        val inflater = LayoutInflater.from(this)

        badgeView = inflater.inflate(
            R.layout.notification_badge,
            binding.bottomNavigation,
            false
        )

        iconContainer.addView(badgeView)
    }

    /**
     * Moves the old user and favorites files into the database, then takes the stored user.
     */
    private suspend fun startupCoroutine(context: Context) {
        // Migration runs before the read so that a user moved from the legacy files can be found.
        // The user with key 0 replaces UserData.instance only when it exists.
        migrate(context, LegacyCacheMigration())
        get<StationDao>().getUserData(0)?.let { UserData.instance = it }
        // Posted to the UI thread because this coroutine runs on Dispatchers.Default.
        runOnUiThread { invalidateOptionsMenu() }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        // One string resource serves as both item id and title, which lets onOptionsItemSelected
        // switch on string ids. A valid user shows logout; an invalid user or none shows login.
        menu.add(
            Menu.NONE, UserData.instance?.run {
                if (isValid()) R.string.logout else R.string.login
            } ?: R.string.login, Menu.NONE, UserData.instance?.run {
                if (isValid()) R.string.logout else R.string.login
            } ?: R.string.login
        )
        menu.add(Menu.NONE, R.string.settings, Menu.NONE, R.string.settings)

        // The purchase item is added only while ads are enabled and billing reports "full" as
        // purchased; with no billing, the item is left out.
        if (
            if (AdsConfig.adsEnabled)
                billing?.isPurchased("full") ?: false
            else false
        ) menu.add(Menu.NONE, R.string.purchase, Menu.NONE, R.string.purchase)

        menu.add(Menu.NONE, R.string.about, Menu.NONE, R.string.about)

        super.onCreateOptionsMenu(menu)
        // Returning true shows the menu.
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(@Suppress("UNUSED_PARAMETER") favorite: Favorite) {
        // Runs the favorites update synchronously on the main thread and blocks until it finishes.
        // Only the event's arrival matters, not its content.
        runBlocking(block = UpdateFavoritesCoroutine(this@GasolineActivity, Favorites.instance, null) as suspend CoroutineScope.() -> Any?)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The result for request code 1001 also passes through billing.handleActivityResult in
            // onActivityResult.
            R.string.settings -> startActivityForResult(
                Intent(this, EditPreferences::class.java),
                1001
            )
            // Fetches on the io scheduler and delivers to the main thread, where the badge handler
            // gets results and ActivityCallback gets errors.
            R.string.reload -> get<StationRepository>().fetchStations(true, 0L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    FavoritesBadgeHandler(this, 0),
                    ActivityCallback(this, 0)
                )
            R.string.about -> {
                val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val layout = inflater.inflate(R.layout.help, null)
                // If the package is not found, the version view keeps its layout text and the
                // dialog still opens.
                try {
                    val packageInfo = packageManager.getPackageInfo(this.packageName, 0)
                    val version = resources.getString(R.string.version)
                    val versionString = "$version ${packageInfo.versionName}"
                    layout.findViewById<TextView>(R.id.version).text = versionString
                } catch (ignored: PackageManager.NameNotFoundException) {
                }
                AlertDialog.Builder(this)
                    .setTitle(R.string.app_name)
                    .setView(layout)
                    .show()
            }
            // Logout stores a user built from two nulls both in memory and in the database. The
            // insert blocks the UI thread, and the menu is then rebuilt so the login/logout item
            // is re-evaluated.
            R.string.logout -> UserData(
                null,
                null
            ).also {
                UserData.instance = it
            }.also {
                runBlocking { get<StationDao>().insertUserData(it) }
            }.also {
                invalidateOptionsMenu()
            }
            R.string.login -> LoginDialog(this).show()
            else -> null
        }
        // Every branch, including unknown ids, falls through to the superclass result.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        val fuelType = FuelType.getSelectedFuelType(this)?.name
        title = fuelType
        // Each resume sets the title to the selected fuel type's name, which is null when none is
        // selected, and refreshes favorites synchronously before the screen is shown.
        runBlocking(block = UpdateFavoritesCoroutine(this@GasolineActivity, Favorites.instance, null) as suspend CoroutineScope.() -> Any?)
    }

    /**
     * The "overview" fragment is looked up first; passing the instance already shown returns
     * without starting a transaction.
     */
    fun showFragment(fragment: Fragment) {
        supportFragmentManager.also { manager ->
            currentFragment = manager.findFragmentByTag("overview")

            if (currentFragment != fragment) currentFragment = fragment else return

            manager.beginTransaction()
                .replace(R.id.main_frame, fragment, "overview")
                .commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is forwarded to billing after the superclass has handled it.
        billing?.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        billing?.destroy()
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so Favorite events arrive only between onStart and
        // onStop.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
