/*
 * Reports the result of a purchases query as one onRestored call, converting each Play purchase
 * with the shared service's toPurchase and mapping the result to OK or error.
 */
package com.quanevex.billing.google.v4;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;
import com.quanevex.billing.Billing;
import com.quanevex.billing.BillingListener;

import billing.task.BillingResultData;
import billing.task.PurchasesResponseListener;

import java.util.ArrayList;
import java.util.List;

class RestoreCallback implements PurchasesResponseListener {
    public final BillingService service;

    public RestoreCallback(BillingService service) {
        this.service = service;
    }

    @Override
    public void onPurchasesResponse(@NonNull BillingResultData billingResult, @NonNull List<Purchase> purchases) {
        BillingListener listener = service.listener;
        Billing.ResponseCode responseCode = service.toResponseCode(billingResult);
        ArrayList<Billing.Purchase> purchasesList = null;
        // A null purchase list is passed on as null, not as an empty list, and the list is
        // delivered even when the code is an error.
        if (purchases != null) {
            purchasesList = new ArrayList<>();
            for (Purchase p : purchases) {
                purchasesList.add(service.toPurchase(p));
            }
        }
        listener.onRestored(null, responseCode, purchasesList);
    }
}
