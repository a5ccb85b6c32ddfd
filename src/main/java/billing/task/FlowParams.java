/*
 * Plain mutable holder with no logic of its own; callers fill its public fields, and any field
 * left unset keeps its Java default (null, 0 or false).
 */
package billing.task;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

/**
 * What one purchase flow buys and how.
 */
public final class FlowParams {
    public boolean hasSkuPackageName;
    public String accountId;
    public String profileId;
    public String oldPurchaseToken;
    public int prorationMode;
    public ArrayList<SkuDetails> skuDetails;
    public boolean vrPurchaseFlow;
}
