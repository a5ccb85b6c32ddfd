package com.k3.gasoline

import android.app.Application
import android.util.Log
import app.di.AppModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

class GasolineApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // A process hosts one Koin; a new application object (as each Robolectric test makes)
        // replaces the previous one's.
        stopKoin()
        // startKoin throws when a Koin is already running, which is why the stop comes first.
        startKoin {
            androidContext(this@GasolineApplication)
            modules(AppModules.defaultModule, AppModules.stationModule, AppModules.tankkausModule, AppModules.proxyModule)
        }
    }

    companion object {
        /**
         * Stand-in for the analytics service the events went to: they go to the log.
         */
        @JvmStatic
        fun logEvent(category: String, action: String, label: String?) {
            // A null label adds nothing. For example, ("Fuel", "Open", null) logs "Fuel: Open",
            // and with label "95" it logs "Fuel: Open (95)".
            Log.i("GasolineApplication", "$category: $action" + (label?.let { " ($it)" } ?: ""))
        }
    }
}
