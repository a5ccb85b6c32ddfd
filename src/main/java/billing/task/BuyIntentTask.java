/*
 * Wraps a single getBuyIntent call on the client's service as a Callable so it can run on an
 * executor, returning the service's answer untyped.
 */
package billing.task;

import android.os.RemoteException;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

/**
 * Asks the billing service for the buy intent of one SKU, without extra parameters.
 */
public final class BuyIntentTask implements Callable<Object> {
    public final BillingClientImpl client;
    public final SkuDetails skuDetails;
    public final String itemType;

    public BuyIntentTask(BillingClientImpl client, SkuDetails skuDetails, String itemType) {
        this.client = client;
        this.skuDetails = skuDetails;
        this.itemType = itemType;
    }

    @Override
    public Object call() throws RemoteException {
        // A RemoteException from the call is not caught here and reaches whoever runs the
        // Callable, for example through its Future.
        return client.f_3.getBuyIntent(3, client.e.getPackageName(), skuDetails.getSku(), itemType, null);
    }
}
