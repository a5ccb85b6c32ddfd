// Stand-in for Play Billing's BillingClient (the app's billing code reaches the client by letter
// names of its own build, such as BillingClientImpl.a..q, c_2, zza and zzp, that the published
// com.android.billingclient does not have).
package com.android.billingclient.api;

public abstract class BillingClient {

    public @interface BillingResponseCode {
        int OK = 0;
    }

    /**
     * This stub declares only isReady, unlike Play Billing's BillingClient, which declares many
     * more abstract methods.
     */
    public abstract boolean isReady();
}
