// Stand-in for Play Billing's SkuDetails (the app's billing code reaches the client by letter names
// of its own build, such as BillingClientImpl.a..q, c_2, zza and zzp, that the published
// com.android.billingclient does not have): the details of one item for sale as the billing service
// reports them.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {

    /** The details as the service sent them, and parsed. */
    public final String a;
    public final JSONObject b;

    public SkuDetails(String json) throws JSONException {
        this.a = json;
        this.b = new JSONObject(json);
    }

    public String getSku() {
        return b.optString("productId");
    }

    public String getType() {
        return b.optString("type");
    }

    /** The package the item belongs to, empty when the item is the app's own. */
    public String c() {
        return b.optString("packageName");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + a;
    }
}
