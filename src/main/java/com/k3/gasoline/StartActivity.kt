package com.k3.gasoline

import android.os.Bundle
import android.view.View
import app.di.ReloadErrorHandler
import app.di.ResultConsumer
import app.di.StartupResultHandler
import app.station.StationRepository
import com.k3.gasoline.models.FuelTypes
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Launcher: loads the stations into the database, then opens GasolineActivity.
 */
class StartActivity : BaseActivity(), KoinComponent {

    /**
     * Read once, when the activity object is built; later reads give that moment, not the current
     * time.
     */
    @JvmField
    val currentTime = System.currentTimeMillis()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.start)
        // The fuel types take their price bounds from the load; GasolineActivity restarts the app
        // without them.
        if (FuelTypes.instance == null) FuelTypes.instance = FuelTypes()
        reload(false)
    }

    fun setLoading(loading: Boolean) {
        findViewById<View>(R.id.wait).visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * A forced load fetches the stations changed since the last forced load; StartupResultHandler
     * forces one when the data is older than four hours.
     */
    fun reload(force: Boolean) {
        setLoading(true)
        // getPreferences is this activity's own file, not the "prefs" file that BaseActivity
        // reads. LastUpdated is 0 until a forced load has stored a time. The fetch runs on the io
        // scheduler and the handlers on the main thread. On an error, ResultConsumer runs before
        // ReloadErrorHandler.
        get<StationRepository>().fetchStations(force, getPreferences(MODE_PRIVATE).getLong("LastUpdated", 0L))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(ResultConsumer(this, 0))
            .subscribe(StartupResultHandler(this, force), ReloadErrorHandler(this, force))
    }

    /**
     * A retry is never forced.
     */
    fun retry() {
        reload(false)
    }
}
