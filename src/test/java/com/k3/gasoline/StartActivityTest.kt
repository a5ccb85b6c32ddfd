/*
 * Checks the launch screen's load-then-forward flow against a stub fuel server started and stopped
 * around each test. startPreferences opens the file behind StartActivity's own preferences, so a
 * test can plant or read LastUpdated. startAndWaitForMainScreen launches StartActivity, runs the
 * looper until it starts another activity, checks that it is finishing and returns that intent.
 * The tests cover a first load, a stale timestamp forcing a reload, a failed reload that still
 * opens the main screen flagged with reload_failed, and a failed first load that offers a retry.
 */
package com.k3.gasoline

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.migration.StationDao
import com.k3.gasoline.stub.FuelServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartActivityTest : KoinComponent {
    private lateinit var server: FuelServer

    @Before
    fun startServer() {
        server = FuelServer.start(0).useForApp()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** StartActivity keeps LastUpdated in its own preferences (Activity.getPreferences). */
    private val startPreferences
        get() = RuntimeEnvironment.getApplication().getSharedPreferences("StartActivity", Context.MODE_PRIVATE)

    private fun startAndWaitForMainScreen(): Intent {
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        var next: Intent? = null
        // nextStartedActivity removes the intent as it returns it, so it is kept in next on the
        // pass where it appears.
        waitFor { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        assertTrue(activity.isFinishing)
        return next!!
    }

    @Test
    fun firstLoadStoresStationsAndOpensMainScreen() {
        val next = startAndWaitForMainScreen()
        assertEquals(GasolineActivity::class.java.name, next.component!!.className)
        // With a default of true, this passes only if the extra is present and false.
        assertFalse(next.getBooleanExtra("reload_failed", true))
        assertTrue(runBlocking { get<StationDao>().getAllStations() }.isNotEmpty())
        // The first load counts as stale, so a forced load follows and stamps LastUpdated.
        assertTrue(startPreferences.getLong("LastUpdated", 0L) > 0L)
    }

    @Test
    fun staleDataForcesReload() {
        // Five hours ago: 5 * 3600 * 1000 = 18,000,000 ms before now, which the test expects to
        // count as stale.
        val old = System.currentTimeMillis() - 5 * 3600 * 1000L
        startPreferences.edit().putLong("LastUpdated", old).commit()
        val next = startAndWaitForMainScreen()
        assertEquals(GasolineActivity::class.java.name, next.component!!.className)
        // A later stamp shows that the forced reload ran and succeeded.
        assertTrue(startPreferences.getLong("LastUpdated", 0L) > old)
    }

    @Test
    fun failedReloadOpensMainScreenFlagged() {
        startPreferences.edit().putLong("LastUpdated", System.currentTimeMillis() - 5 * 3600 * 1000L).commit()
        server.setFailing(true)
        val next = startAndWaitForMainScreen()
        // With a default of false, this passes only if the extra is present and true.
        assertTrue(next.getBooleanExtra("reload_failed", false))
        // The toast is checked right after setup with no looper wait, so the main screen shows it
        // while being created from this intent.
        Robolectric.buildActivity(GasolineActivity::class.java, next).setup()
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.load_failed), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun failedFirstLoadOffersRetry() {
        server.setFailing(true)
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        var dialog: Dialog? = null
        // Runs the looper until the latest dialog is showing, keeping a reference to it.
        waitFor { ShadowDialog.getLatestDialog()?.also { dialog = it }?.isShowing == true }
        val alert = dialog as AlertDialog
        // While the retry dialog shows, the wait indicator is hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.wait).visibility)
        assertEquals(activity.getString(R.string.retry), alert.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())

        // The server recovers before the retry, so the second load succeeds and the screen
        // forwards and finishes.
        server.setFailing(false)
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { shadowOf(activity).nextStartedActivity != null }
        assertTrue(activity.isFinishing)
    }
}
