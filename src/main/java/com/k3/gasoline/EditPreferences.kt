/*
 * Shows the settings screen, backed by the "prefs" shared preferences file. onCreate records the
 * language in effect when the screen opens, and onBackPressed resolves the stored language the
 * same way and compares the two, restarting the app when they differ. Each list preference gets a
 * listener that keeps its summary in step with the selection.
 */
package com.k3.gasoline

import android.content.Intent
import android.os.Bundle
import android.preference.ListPreference
import android.preference.PreferenceActivity
import app.di.LanguageSummaryListener
import app.di.ListSummaryListener
import app.di.SortSummaryListener
import java.util.Locale

class EditPreferences : PreferenceActivity() {

    /**
     * Holds the language code captured in onCreate, which onBackPressed compares against, so it is
     * always set before back can be pressed.
     */
    private lateinit var mLanguage: String

    override fun onBackPressed() {
        val inPreferences = getSharedPreferences("prefs", MODE_PRIVATE)
        val preferenceLanguage = inPreferences.getString("Language", "default")

        // Only "fi" and "en" map to fixed locales; "default", a missing key or any other value
        // falls back to the device locale. Switching from "en" to default on an English device
        // therefore counts as no change.
        val preferenceLocale = when (preferenceLanguage) {
            "fi" -> Locale("fi", "FI")
            "en" -> Locale("en", "US")
            else -> Locale.getDefault()
        }

        // A changed language restarts the app from its launch intent with CLEAR_TOP instead of
        // closing this screen.
        if (preferenceLocale.language != mLanguage) {
            baseContext.packageManager.getLaunchIntentForPackage(
                baseContext.packageName
            )?.apply {
                // clear the activities above the launcher activity
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }.also { intent ->
                // relaunch the app
                startActivity(intent)
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inPreferences = getSharedPreferences("prefs", MODE_PRIVATE)
        val preferenceLanguage = inPreferences.getString("Language", "default")

        val preferenceLocale = when (preferenceLanguage) {
            "fi" -> Locale("fi", "FI")
            "en" -> Locale("en", "US")
            else -> Locale.getDefault()
        }

        mLanguage = preferenceLocale.language

        // Pointing the preference manager at "prefs" before inflating makes these preferences read
        // and write the same file that the language comparison reads.
        preferenceManager.sharedPreferencesName = "prefs"
        addPreferencesFromResource(R.layout.settings)

        (findPreference("FuelType") as ListPreference).run {
            // Fuel type passes 0 and night mode passes 1 to ListSummaryListener. The summary is
            // seeded from the current entry because the change listener only reacts to later
            // changes.
            onPreferenceChangeListener = ListSummaryListener(this, 0)
            summary = entry
        }
        (findPreference("Sort") as ListPreference).run {
            onPreferenceChangeListener = SortSummaryListener(this)
            summary = entry
        }
        (findPreference("Language") as ListPreference).run {
            onPreferenceChangeListener = LanguageSummaryListener(this)
            summary = entry
        }
        (findPreference("NightMode") as ListPreference).run {
            onPreferenceChangeListener = ListSummaryListener(this, 1)
            summary = entry
        }
    }
}
