// Stand-in for a Play Billing client internal (the app's billing code reaches the client by letter
// names of its own build, such as BillingClientImpl.a..q, c_2, zza and zzp, that the published
// com.android.billingclient does not have): the call that asks the billing service for the owned
// purchases of one type.
package com.android.billingclient.api;

import android.os.Bundle;

import com.google.android.gms.internal.play_billing.zza;
import com.google.android.gms.internal.play_billing.zzp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import billing.task.BillingResultData;
import billing.task.BillingResults;
import billing.task.PurchasesResponseListener;

public final class c_2 implements Callable<Void> {

    public final BillingClientImpl client;
    public final String skuType;
    public final PurchasesResponseListener listener;

    public c_2(BillingClientImpl client, String skuType, PurchasesResponseListener listener) {
        this.client = client;
        this.skuType = skuType;
        this.listener = listener;
    }

    @Override
    public Void call() {
        BillingResultData result;
        List<Purchase> purchases = new ArrayList<>();
        String continuationToken = null;
        try {
            do {
                Bundle response = client.f_3.getPurchases(client.k ? 9 : 3, client.e.getPackageName(), skuType,
                        continuationToken);
                result = BillingResults.of(zza.zza(response, "BillingClient"), zza.zzh(response, "BillingClient"));
                if (result.responseCode != 0) {
                    purchases = zzp.zzg();
                    break;
                }
                purchases.addAll(zza.zzi(response));
                continuationToken = response.getString("INAPP_CONTINUATION_TOKEN");
            } while (continuationToken != null && !continuationToken.isEmpty());
        } catch (Exception e) {
            zza.zzk("BillingClient", "Got exception trying to get purchases: " + e);
            result = BillingResults.SERVICE_DISCONNECTED;
            purchases = zzp.zzg();
        }
        final BillingResultData queryResult = result;
        final List<Purchase> owned = purchases;
        client.c.post(() -> listener.onPurchasesResponse(queryResult, owned));
        return null;
    }
}
