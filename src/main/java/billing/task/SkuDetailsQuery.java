/*
 * Runs one SKU-details request synchronously as a Callable and delivers the outcome by posting it
 * to client.c rather than returning it. The SKU strings are pulled out of the requests into an
 * ITEM_ID_LIST bundle, and the service's answer becomes a BillingResultData. On success, each JSON
 * entry of DETAILS_LIST becomes a SkuDetails; any exception becomes SERVICE_DISCONNECTED with no
 * details.
 */
package billing.task;

import android.os.Bundle;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.zza;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Asks the billing service for the details of the requested SKUs and hands them to the listener
 * on the client's main handler.
 */
public final class SkuDetailsQuery implements Callable<Void> {
    public final BillingClientImpl client;
    public final String skuType;
    public final List<SkuRequest> requests;
    public final SkuDetailsResponseListener listener;

    public SkuDetailsQuery(BillingClientImpl client, String skuType, List<SkuRequest> requests,
            SkuDetailsResponseListener listener) {
        this.client = client;
        this.skuType = skuType;
        this.requests = requests;
        this.listener = listener;
    }

    @Override
    public Void call() {
        BillingResultData result;
        // Stays null unless the response code is 0, so a failed answer reaches the listener with a
        // null list, while success without a DETAILS_LIST gives an empty list.
        List<SkuDetails> details = null;
        ArrayList<String> skus = new ArrayList<>();
        for (SkuRequest request : requests) {
            skus.add(request.sku);
        }
        Bundle query = new Bundle();
        query.putStringArrayList("ITEM_ID_LIST", skus);
        try {
            Bundle response = client.f_3.getSkuDetails(3, client.e.getPackageName(), skuType, query);
            result = BillingResults.of(zza.zza(response, "BillingClient"), zza.zzh(response, "BillingClient"));
            if (result.responseCode == 0) {
                details = new ArrayList<>();
                ArrayList<String> list = response.getStringArrayList("DETAILS_LIST");
                if (list != null) {
                    for (String json : list) {
                        details.add(new SkuDetails(json));
                    }
                }
            }
        } catch (Exception e) {
            zza.zzk("BillingClient", "querySkuDetailsAsync got an exception: " + e);
            result = BillingResults.SERVICE_DISCONNECTED;
            // Reset because the exception may come after some entries were already added.
            details = null;
        }
        // Copied into final locals because the lambda can capture only effectively final
        // variables, and result and details are reassigned above.
        final BillingResultData queryResult = result;
        final List<SkuDetails> queryDetails = details;
        client.c.post(() -> listener.onSkuDetailsResponse(queryResult, queryDetails));
        // Returns null since the outcome goes to the listener, not to the Future.
        return null;
    }
}
