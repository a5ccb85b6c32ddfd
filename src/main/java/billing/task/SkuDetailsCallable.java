/*
 * A Callable that asks the billing client's service for buy-intent extra parameters for one SKU.
 * The API version, SKU, item type and extras come from construction. The package name is read from
 * purchaseClient.e only when call runs. The service call may throw RemoteException, which call
 * passes on.
 */
package billing.task;

import android.os.Bundle;
import android.os.RemoteException;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public final class SkuDetailsCallable implements Callable {
    public final Bundle extras;
    public final String itemType;

    public final SkuDetails skuDetails;

    public final int apiVersion;
    public final BillingClientImpl purchaseClient;

    @Override
    public final Object call() throws RemoteException {
        return purchaseClient.f_3.getBuyIntentExtraParams(apiVersion, purchaseClient.e.getPackageName(), skuDetails.getSku(), itemType, null, extras);
    }

    /**
     * The flow parameters are accepted but not stored; call() never uses them.
     */
    public SkuDetailsCallable(BillingClientImpl billingClientImpl, int apiVersion, SkuDetails skuDetails, String itemType, FlowParams flowParams, Bundle bundle) {
        this.purchaseClient = billingClientImpl;
        this.apiVersion = apiVersion;
        this.skuDetails = skuDetails;
        this.itemType = itemType;

        this.extras = bundle;
    }

}
