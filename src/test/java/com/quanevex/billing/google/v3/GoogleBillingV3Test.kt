/*
 * Checks GoogleBillingV3 against an InAppBillingService instance served inside Robolectric. The
 * test makes an RSA key pair, gives the billing object the Base64 public key and signs purchase
 * JSON with the private key, so it decides which purchases verify. The store is reached through
 * the shadow package manager and shadow application. The billing object reports its restore
 * through the listener, and the test waits for that callback before checking any results.
 */
package com.quanevex.billing.google.v3

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.util.Base64
import com.android.vending.billing.InAppBillingService
import com.k3.gasoline.waitFor
import com.quanevex.billing.Billing
import com.quanevex.billing.BillingListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.security.KeyPairGenerator
import java.security.Signature

@RunWith(RobolectricTestRunner::class)
class GoogleBillingV3Test {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A fresh 1024-bit key pair for each test instance: the public half goes to the billing object
     * and the private half is used by sign.
     */
    private val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.genKeyPair()
    private val publicKey = Base64.encodeToString(keys.public.encoded, Base64.NO_WRAP)

    /**
     * Signs the string's default-charset bytes with SHA1withRSA and returns unwrapped Base64, the
     * same encoding used for publicKey.
     */
    private fun sign(data: String) = Signature.getInstance("SHA1withRSA").run {
        initSign(keys.private)
        update(data.toByteArray())
        Base64.encodeToString(sign(), Base64.NO_WRAP)
    }

    /**
     * For example, purchase("full") gives orderId "o-full", productId "full" and purchaseState 0;
     * a signature only matches this exact string.
     */
    private fun purchase(sku: String) = """{"orderId":"o-$sku","productId":"$sku","purchaseState":0}"""

    @Test
    fun withoutPublicKeyNoBillingIsCreated() {
        assertNull(GoogleBillingV3.createBilling(app, null))
    }

    @Test
    fun restoreCountsOnlyPurchasesSignedWithTheKey() {
        val store = InAppBillingService().apply {
            response = 0
            addPurchase(purchase("full"), sign(purchase("full")))
            // The signature covers the JSON for "other", not "extra", so it does not match the
            // data stored with it.
            addPurchase(purchase("extra"), sign(purchase("other")))
        }
        val bind = Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending")
        val component = ComponentName("com.android.vending", "InAppBillingService")
        // All of this is registered before the billing object is built, because it restores with
        // no call other than its construction.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.vending" })
        shadowOf(app.packageManager).addResolveInfoForIntent(bind, ResolveInfo().apply {
            serviceInfo = ServiceInfo().apply { packageName = component.packageName; name = component.className }
        })
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, component, store)

        var restored: List<Billing.Purchase>? = null
        val billing = GoogleBillingV3(app, object : BillingListener {
            override fun onInitCompleted(b: Billing, code: Billing.ResponseCode, supported: Boolean) {}
            override fun onPurchased(b: Billing, p: Billing.Purchase?, code: Billing.ResponseCode) {}
            override fun onConsumed(b: Billing, p: Billing.Purchase, code: Billing.ResponseCode) {}
            override fun onRestored(b: Billing, code: Billing.ResponseCode, list: List<Billing.Purchase>?) {
                restored = list
            }
        }, publicKey)
        assertFalse("unknown before the restore", billing.isPurchased("full"))
        // Only onRestored sets restored, so this waits for that callback.
        waitFor { restored != null }

        assertTrue(billing.isSupported)
        assertEquals(listOf("full"), restored!!.map { it.itemId })
        assertTrue(billing.isPurchased("full"))
        assertFalse("a forged signature does not count", billing.isPurchased("extra"))
        billing.destroy()
    }
}
