// Stand-in for the Play Store's billing service (com.android.vending is not on this host). It
// answers as a store where billing is unavailable, that sells nothing and where nothing is owned.
// A test may set `response` to 0 (billing available) and add owned purchases.
package com.android.vending.billing;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class InAppBillingService extends IInAppBillingService.Stub {

    /** Answer to every call: 0 OK, 3 BILLING_UNAVAILABLE. */
    public int response = 3;

    private final ArrayList<String> purchaseData = new ArrayList<>();
    private final ArrayList<String> signatures = new ArrayList<>();

    public void addPurchase(String data, String signature) {
        purchaseData.add(data);
        signatures.add(signature);
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return response;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        Bundle bundle = result(response);
        if (response == 0) bundle.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
        return bundle;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        // Nothing is for sale here: 4 is ITEM_UNAVAILABLE.
        return result(response != 0 ? response : 4);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type,
            String developerPayload, Bundle extraParams) {
        return getBuyIntent(apiVersion, packageName, sku, type, developerPayload);
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle bundle = result(response);
        if (response == 0) {
            ArrayList<String> skus = new ArrayList<>();
            for (String data : purchaseData) {
                try {
                    skus.add(new JSONObject(data).optString("productId"));
                } catch (JSONException e) {
                    skus.add("");
                }
            }
            bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
            bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(purchaseData));
            bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(signatures));
        }
        return bundle;
    }

    @Override
    public Bundle acknowledgePurchase(int apiVersion, String packageName, String purchaseToken, Bundle extraParams) {
        return result(response);
    }

    private static Bundle result(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }
}
