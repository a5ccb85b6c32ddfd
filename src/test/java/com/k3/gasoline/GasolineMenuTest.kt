/*
 * Exercises the main activity's options menu against a stub fuel server. Before each test the
 * server starts, FuelTypes and the logged-in user are reset, and the activity is built with one
 * looper pass; afterwards the server stops and the user is cleared again, because
 * UserData.instance is shared between tests. optionsMenu builds a fresh menu on each call, so its
 * items reflect the current login state, and login fills in and confirms the login dialog. The
 * tests check the item set, login and logout, a wrong password, reload with and without a server
 * failure, and the about dialog.
 */
package com.k3.gasoline

import android.content.DialogInterface
import android.view.Menu
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.migration.StationDao
import com.k3.gasoline.models.FuelTypes
import com.k3.gasoline.models.UserData
import com.k3.gasoline.stub.FuelServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GasolineMenuTest : KoinComponent {
    private lateinit var server: FuelServer
    private lateinit var activity: GasolineActivity

    @Before
    fun start() {
        server = FuelServer.start(0).useForApp()
        FuelTypes.instance = FuelTypes()
        // Starting logged out, so the menu shows login and not logout.
        UserData.instance = null
        activity = Robolectric.buildActivity(GasolineActivity::class.java).setup().get()
        waitFor { true }
    }

    @After
    fun stop() {
        server.stop()
        UserData.instance = null
    }

    private fun optionsMenu(): Menu {
        // PopupMenu only supplies an empty Menu to pass to onCreateOptionsMenu; it is never shown.
        val menu = PopupMenu(activity, activity.window.decorView).menu
        // onCreateOptionsMenu returns true when the menu is to be displayed.
        assertTrue("menu is shown", activity.onCreateOptionsMenu(menu))
        return menu
    }

    private fun login(userName: String, password: String) {
        // The menu items use string resource ids as their item ids, so R.string.login serves both
        // for clicking and for findItem.
        shadowOf(activity).clickMenuItem(R.string.login)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.user_name)!!.setText(userName)
        dialog.findViewById<EditText>(R.id.password)!!.setText(password)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun menuShowsLoginSettingsAboutAndReload() {
        val menu = optionsMenu()
        for (id in listOf(R.string.login, R.string.settings, R.string.about, R.string.reload)) {
            assertNotNull("item ${activity.getString(id)}", menu.findItem(id))
        }
        assertNull(menu.findItem(R.string.logout))
    }

    @Test
    fun loginTurnsTheItemIntoLogout() {
        login("matti@mail.example", "bensa123")
        // Login completes asynchronously, so the menu is rebuilt on each looper pass until logout
        // appears; the user is then expected in the DAO under id 0.
        waitFor { optionsMenu().findItem(R.string.logout) != null }
        assertEquals("matti@mail.example", runBlocking { get<StationDao>().getUserData(0) }?.userName)

        // Logout takes effect at once, without a looper wait, since login is back in the very next
        // menu.
        shadowOf(activity).clickMenuItem(R.string.logout)
        assertNotNull(optionsMenu().findItem(R.string.login))
    }

    @Test
    fun wrongPasswordShowsUnauthorized() {
        login("matti@mail.example", "wrong")
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.error_unauthorized) }
        // The user object stays but is marked not valid, and login stays in the menu.
        assertFalse(UserData.instance!!.isValid)
        assertNotNull(optionsMenu().findItem(R.string.login))
    }

    @Test
    fun reloadReportsReloadedOrFailure() {
        shadowOf(activity).clickMenuItem(R.string.reload)
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.reloaded) }

        // With the server failing, the same menu item reports load_failed instead.
        server.setFailing(true)
        shadowOf(activity).clickMenuItem(R.string.reload)
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.load_failed) }
    }

    @Test
    fun aboutShowsTheVersion() {
        shadowOf(activity).clickMenuItem(R.string.about)
        val version = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.version)
        // The version line is the version label followed by 1.0.
        assertEquals("${activity.getString(R.string.version)} 1.0", version.text.toString())
    }
}
