/*
 * Checks the preferences screen and how its values reach the app. A stub fuel server runs around
 * each test and FuelTypes is reset; preferences opens the file named prefs, which tests write
 * before an activity is launched. The tests cover the list summaries, the fuel type shown as the
 * main screen's title and a language change that restarts into the start screen.
 */
package com.k3.gasoline

import android.content.Context
import android.preference.ListPreference
import android.widget.TextView
import com.k3.gasoline.models.FuelTypes
import com.k3.gasoline.stub.FuelServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EditPreferencesTest {
    private lateinit var server: FuelServer

    @Before
    fun startServer() {
        server = FuelServer.start(0).useForApp()
        // A fresh FuelTypes, so no fuel list from an earlier test carries into this one.
        FuelTypes.instance = FuelTypes()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    private val preferences
        get() = RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE)

    @Suppress("DEPRECATION")
    private fun EditPreferences.list(key: String) = findPreference(key) as ListPreference

    @Test
    fun listsShowTheirChosenEntryAsSummary() {
        // commit writes synchronously, so the value is in place before the activity reads it.
        preferences.edit().putString("Sort", "price").commit()
        val activity = Robolectric.buildActivity(EditPreferences::class.java).setup().get()
        assertEquals("95E10", activity.list("FuelType").summary)
        assertEquals("Price", activity.list("Sort").summary)
        assertEquals("Device language", activity.list("Language").summary)
        assertEquals("Follow system", activity.list("NightMode").summary)

        val sort = activity.list("Sort")
        // Invokes the change listener directly, as a user's choice would, and expects the summary
        // to follow the new value.
        sort.onPreferenceChangeListener.onPreferenceChange(sort, "name")
        assertEquals("Name", sort.summary)
    }

    @Test
    fun fuelTypeIsTheMainScreensTitle() {
        // The fuel type is stored as its id in string form; the expected title shows that id 2 is
        // Diesel.
        preferences.edit().putString("FuelType", "2").commit()
        val activity = Robolectric.buildActivity(GasolineActivity::class.java).setup().get()
        assertEquals("Diesel", activity.title.toString())
    }

    @Test
    fun languageChangeRestartsInThatLanguage() {
        val activity = Robolectric.buildActivity(EditPreferences::class.java).setup().get()
        activity.list("Language").value = "fi"
        // Leaving the screen after the language value changed is what starts StartActivity again.
        activity.onBackPressed()

        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(StartActivity::class.java.name, restart.component!!.className)
        val start = Robolectric.buildActivity(StartActivity::class.java, restart).setup().get()
        // The Finnish loading text shows that the restarted screen uses the new language.
        assertEquals("Ladataan asemia…", start.findViewById<TextView>(R.id.loading).text.toString())
    }
}
