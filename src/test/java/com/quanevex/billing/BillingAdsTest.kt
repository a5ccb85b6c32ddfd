/*
 * Checks the billing side. With nothing purchased, the main screen keeps ads on and places an
 * AdView inside the ad frame. A purchase attempt with no payment providers goes through
 * BillingSelectActivity and ends in the no-providers message. The first test runs the stub fuel
 * server for the main activity; the second only needs a bare Activity to host the preference.
 */
package com.quanevex.billing

import android.app.Activity
import android.view.View
import app.ads.AdsConfig
import app.di.AdFragment
import com.google.android.gms.ads.AdView
import com.k3.gasoline.GasolineActivity
import com.k3.gasoline.R
import com.k3.gasoline.models.FuelTypes
import com.k3.gasoline.stub.FuelServer
import com.k3.gasoline.waitFor
import com.quanevex.billing.ui.BillingSelectActivity
import com.quanevex.billing.ui.PaymentPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BillingAdsTest {

    @Test
    fun unpaidMainScreenShowsAnAdInTheAdFrame() {
        val server = FuelServer.start(0).useForApp()
        try {
            FuelTypes.instance = FuelTypes()
            val activity = Robolectric.buildActivity(GasolineActivity::class.java).setup().get()
            // One looper pass lets the activity add its fragments, including the one tagged ad.
            waitFor { true }

            assertTrue("ads stay on while nothing is purchased", AdsConfig.adsEnabled)
            val fragment = activity.supportFragmentManager.findFragmentByTag("ad") as AdFragment
            val adView: AdView = fragment.adView!!
            // The fragment's root view sits directly in the ad_frame container, and the AdView
            // sits directly in that root.
            val frame = fragment.requireView().parent as View
            assertEquals(R.id.ad_frame, frame.id)
            assertSame(fragment.requireView(), adView.parent)
            // isShown also needs every ancestor to be visible, so this covers the frame as well.
            assertTrue("the ad view shows", adView.isShown)
        } finally {
            server.stop()
        }
    }

    @Test
    fun purchaseWithoutProvidersEndsInTheNoProvidersResult() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The preference creates the providers that purchase_providers names; without a public key
        // there are none, so it stays visible.
        val preference = PaymentPreference(activity, null)
        assertTrue(preference.billingController.isEmpty())
        assertTrue(preference.shouldBeVisible())

        // purchaseId is the item the click asks to buy; it travels as the itemId extra.
        preference.purchaseId = "full"
        preference.performClick()

        // nextStartedActivityForResult pairs the intent with its request code, so both can be
        // checked.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(BillingSelectActivity::class.java.name, started.intent.component!!.className)
        assertEquals(7100, started.requestCode)
        assertEquals("full", started.intent.getStringExtra("itemId"))

        // Only create runs, and the activity is already finishing, so with no providers it ends
        // during onCreate.
        val select = Robolectric.buildActivity(BillingSelectActivity::class.java, started.intent).create().get()
        assertTrue(select.isFinishing)
        // -1 is Activity.RESULT_OK; the missing providers are reported by the toast below.
        assertEquals(-1, shadowOf(select).resultCode)
        assertEquals(activity.getString(R.string.text_error_no_providers), ShadowToast.getTextOfLatestToast())
    }
}
