// Stand-in for Play Billing's Purchase (the app's billing code reaches the client by letter names
// of its own build, such as BillingClientImpl.a..q, c_2, zza and zzp, that the published
// com.android.billingclient does not have): one owned purchase as the billing service reports it.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    /** The purchase data as the service sent it, its signature, and the data parsed. */
    public final String a;
    public final String b;
    public final JSONObject c;

    public Purchase(String json, String signature) throws JSONException {
        this.a = json;
        this.b = signature;
        this.c = new JSONObject(json);
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + a;
    }
}
