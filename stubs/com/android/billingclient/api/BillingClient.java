// Stand-in for Play Billing's BillingClient (com.android.billingclient, not served here).
package com.android.billingclient.api;

public abstract class BillingClient {

    public @interface BillingResponseCode {
        int OK = 0;
    }

    public abstract boolean isReady();
}
