/*
 * Base activity that applies the stored language before the context is attached and the stored
 * night mode before the activity is created, so subclasses get both without code of their own. The
 * locale is applied by wrapping the base context in a copied configuration, and the night mode is
 * set process-wide through AppCompatDelegate.
 */
package com.k3.gasoline

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import java.util.Locale

/**
 * Applies the language and night mode that EditPreferences stores in the "prefs" file.
 */
open class BaseActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        val preferences = newBase.getSharedPreferences("prefs", Context.MODE_PRIVATE)
        // "default" keeps the device locale, like EditPreferences' comparison.
        val locale = when (preferences.getString("Language", "default")) {
            "fi" -> Locale("fi", "FI")
            "en" -> Locale("en", "US")
            else -> null
        }
        if (locale == null) {
            super.attachBaseContext(newBase)
        } else {
            // Copies the current configuration so only the locale changes and the original
            // resources' configuration is left untouched.
            val configuration = Configuration(newBase.resources.configuration)
            configuration.setLocale(locale)
            super.attachBaseContext(newBase.createConfigurationContext(configuration))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // NightMode is stored as a string; a missing or non-numeric value, e.g. "auto", falls back
        // to following the system.
        val nightMode = getSharedPreferences("prefs", Context.MODE_PRIVATE)
            .getString("NightMode", null)?.toIntOrNull() ?: AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        // Set before super.onCreate so the mode is already in place while AppCompat sets up this
        // activity.
        AppCompatDelegate.setDefaultNightMode(nightMode)
        super.onCreate(savedInstanceState)
    }
}
