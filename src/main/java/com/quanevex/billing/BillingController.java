/*
 * Process-wide list of Billing backends that starts purchases. launchPurchase resolves an Activity
 * from the context and, unless force is set, hands the purchase straight to the single supported
 * backend. With no supported backend, several, or force, it records the activity and item id and
 * opens BillingSelectActivity for a result with request code 7100.
 */
package com.quanevex.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ContextThemeWrapper;

import com.quanevex.billing.ui.BillingSelectActivity;

import java.util.ArrayList;

public class BillingController extends ArrayList<Billing> {

    /**
     * Created lazily on the first getInstance call.
     */
    public static BillingController instance;
    
    private BillingController() {
    }

    public static BillingController getInstance() {
        if (instance == null) {
            instance = new BillingController();
        }
        return instance;
    }

    /**
     * Set only on the selection-screen path, together with the started BillingSelectActivity.
     */
    public Activity activity;
    public String pendingItemId;

    public boolean launchPurchase(Context context, String id, boolean force, BillingListener listener) {
        Activity activity;
        // Accepts an Activity or a ContextThemeWrapper that directly wraps one. Any other context
        // throws IllegalArgumentException.
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else if (context instanceof ContextThemeWrapper && ((ContextThemeWrapper)context).getBaseContext() instanceof Activity) {
            activity = (Activity) ((ContextThemeWrapper)context).getBaseContext();
        } else throw new IllegalArgumentException("No access to activity");

        Billing preferedBilling = null;
        if (!force) {
            preferedBilling = null;
            for (Billing billing: this) {
                if (billing.isSupported()) {
                    if (preferedBilling == null) {
                        preferedBilling = billing;
                    } else {
                        // more than one supported billing: let the user choose
                        preferedBilling = null;
                        break;
                    }
                }
            }
        }
        if (preferedBilling != null) {
            return preferedBilling.purchase(activity, id, listener);
        }
        this.activity = activity;
        this.pendingItemId = id;
        Intent intent = new Intent(activity, BillingSelectActivity.class);
        intent.putExtra("itemId", id);
        // Returns true because the selection screen was launched, not because a purchase
        // succeeded.
        activity.startActivityForResult(intent, 7100);
        return true;
    }
}
