// Stand-in for a Play Billing internal (the app's billing code reaches the client by letter names
// of its own build, such as BillingClientImpl.a..q, c_2, zza and zzp, that the published
// com.android.billingclient does not have): logging and reading and writing the bundles exchanged
// with the billing service.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.Purchase;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import billing.task.FlowParams;

public final class zza {

    private zza() {
    }

    /** Logs a message at info level. */
    public static void zzj(String tag, String message) {
        Log.i(tag, message);
    }

    /** Logs a warning. */
    public static void zzk(String tag, String message) {
        Log.w(tag, message);
    }

    /** The response code of a service answer; a missing code means OK, a missing bundle an error (6). */
    public static int zza(Bundle bundle, String tag) {
        if (bundle == null) {
            zzk(tag, "Unexpected null bundle received!");
            return 6;
        }
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            zzj(tag, "getResponseCodeFromBundle() got null response code, assuming OK");
            return 0;
        }
        if (code instanceof Integer) {
            return (Integer) code;
        }
        zzk(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
        return 6;
    }

    /** The debug message of a service answer, empty when there is none. */
    public static String zzh(Bundle bundle, String tag) {
        if (bundle == null) {
            zzk(tag, "Unexpected null bundle received!");
            return "";
        }
        Object message = bundle.get("DEBUG_MESSAGE");
        return message instanceof String ? (String) message : "";
    }

    /**
     * The extra parameters of a buy intent: the library version, and whether pending purchases are
     * on. The other flow parameters are never set by the billing code, so they are not passed on.
     */
    public static Bundle zze(FlowParams params, boolean acknowledgeSupported, boolean pendingPurchases,
            String version) {
        Bundle bundle = new Bundle();
        bundle.putString("playBillingLibraryVersion", version);
        if (acknowledgeSupported && pendingPurchases) {
            bundle.putBoolean("enablePendingPurchases", true);
        }
        return bundle;
    }

    /** The purchases in a service answer; entries that do not parse are left out. */
    public static List<Purchase> zzi(Bundle bundle) {
        List<Purchase> purchases = new ArrayList<>();
        if (bundle == null) return purchases;
        ArrayList<String> data = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        ArrayList<String> signatures = bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        if (data == null || signatures == null) return purchases;
        for (int i = 0; i < data.size() && i < signatures.size(); i++) {
            try {
                purchases.add(new Purchase(data.get(i), signatures.get(i)));
            } catch (JSONException e) {
                zzk("BillingHelper", "Got an exception trying to decode the purchase: " + e);
            }
        }
        return purchases;
    }
}
