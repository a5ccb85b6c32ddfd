package billing.task;

import android.os.Bundle;
import android.os.RemoteException;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

/**
 * Wraps one remote service request so it can run on an executor; RemoteException from the binder
 * call propagates to the caller's future.
 */
public final class SkuDetailsCallable implements Callable {
    public final Bundle extras;
    public final String token;

    public final SkuDetails skuDetails;

    public final int apiVersion;
    public final BillingClientImpl purchaseClient;

    @Override
    public final Object call() throws RemoteException {
        BillingClientImpl billingClientImpl = this.purchaseClient;
        int i = this.apiVersion;
        SkuDetails skuDetails = this.skuDetails;
        String token = this.token;
        Bundle bundle = this.extras;

        // The package name is read at call time from the client's context, not captured at
        // construction.
        return billingClientImpl.f_3.getBuyIntentExtraParams(i, billingClientImpl.e.getPackageName(), skuDetails.getSku(), token, null, bundle);
    }

    /**
     * The flow parameters are accepted but not stored; call() never uses them.
     */
    public SkuDetailsCallable(BillingClientImpl billingClientImpl, int i, SkuDetails skuDetails, String str, FlowParams flowParams, Bundle bundle) {
        this.purchaseClient = billingClientImpl;
        this.apiVersion = i;
        this.skuDetails = skuDetails;
        this.token = str;

        this.extras = bundle;
    }

}
