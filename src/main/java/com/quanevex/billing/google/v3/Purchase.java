package com.quanevex.billing.google.v3;

import com.quanevex.billing.Billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the Play Store reports it: the signed purchase data; its SKU is the item id.
 */
public class Purchase extends Billing.Purchase {
    public String sku;

    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        // Malformed purchase data throws JSONException to the caller; a missing productId gives an
        // empty SKU, not null.
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        this.sku = o.optString("productId");
        this.itemId = sku;
    }
}
