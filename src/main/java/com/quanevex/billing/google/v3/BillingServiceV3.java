/*
 * Adapts IabHelper callbacks for setup, inventory queries and purchases into BillingListener
 * calls. Each IabResult is turned into a Billing.ResponseCode by toResponseCode. GoogleBillingV3
 * builds one instance with itself as listener and then attaches an IabHelper to the helper field.
 * Every callback first checks that field and does nothing once it is null, which is how
 * GoogleBillingV3.destroy silences late results. The listener always receives null as the billing
 * argument.
 */
package com.quanevex.billing.google.v3;

import android.content.Context;
import android.util.Log;

import com.quanevex.billing.Billing;
import com.quanevex.billing.BillingListener;

import java.util.ArrayList;
import java.util.List;

public class BillingServiceV3 implements IabHelper.QueryInventoryFinishedListener, IabHelper.OnIabPurchaseFinishedListener,
        IabHelper.OnConsumeFinishedListener, IabHelper.OnIabSetupFinishedListener {

    public Context context;
    public BillingListener listener;
    public IabHelper helper;
    /**
     * SKUs from the last successful inventory query; they are replaced on each success and left as
     * they were after a failure.
     */
    public List<String> ownedSkus = new ArrayList<>();

    /**
     * Static, so the constructor's assignment is shared by every instance;
     * GoogleBillingV3.initService reads the key back from here when building the IabHelper.
     */
    public static String publicKey;

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

        if (helper == null) return;

        if (!result.isSuccess()) {

            listener.onRestored(null, toResponseCode(result), null);
            return;
        }

        ownedSkus.clear();
        ownedSkus.addAll(new ArrayList<>(inventory.purchaseMap.keySet()));

        listener.onRestored(null, Billing.ResponseCode.RESULT_OK, new ArrayList<Billing.Purchase>(inventory.purchaseMap.values()));
    }

    @Override
    public void onIabSetupFinished(IabResult result) {

        if (helper == null) return;

        if (!result.isSuccess()) {

            Log.e("BillingServiceV3", "Iab setup error: " + result.message);
            listener.onInitCompleted(null, toResponseCode(result), false);

        } else {

            listener.onInitCompleted(null, Billing.ResponseCode.RESULT_OK, isBillingSupported());
        }
    }

    public boolean isBillingSupported() {

        if (helper == null) {

            Log.e("BillingServiceV3", "Cannot check billing support: no helper initialized");
            return false;
        }

        // A helper whose setup has not finished only triggers a log line here; its inAppSupported
        // flag is still returned as it stands.
        if (!helper.setupDone)
            Log.e("IabHelper", "Cannot check inapp support: init is not completed.");

        return helper.inAppSupported;
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase info) {

        if (helper == null) return;

        if (!result.isSuccess()) {

            Log.w("BillingServiceV3", "Failed to do purchase: " + result);
        }

        listener.onPurchased(null, info, toResponseCode(result));
    }

    /**
     * When isSuccess is false, the raw response decides: 1 becomes RESULT_USER_CANCELED, 7 becomes
     * RESULT_ALREADY_OWNED, and any other value becomes RESULT_ERROR, such as the -1004 built when
     * the purchase intent cannot be sent.
     */
    public final Billing.ResponseCode toResponseCode(IabResult result) {

        if (result.isSuccess()) return Billing.ResponseCode.RESULT_OK;

        switch (result.response) {
            case 1: return Billing.ResponseCode.RESULT_USER_CANCELED;
            case 7: return Billing.ResponseCode.RESULT_ALREADY_OWNED;
            default: return Billing.ResponseCode.RESULT_ERROR;
        }
    }

    public BillingServiceV3(Context context, String publicKey, BillingListener listener) {

        this.context = context;
        this.publicKey = publicKey;
        this.listener = listener;
    }
}
