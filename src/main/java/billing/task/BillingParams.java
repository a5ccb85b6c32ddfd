/*
 * Mutable field holder with no behaviour; flags starts at 0, and the other fields keep Java
 * defaults until set.
 */
package billing.task;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public class BillingParams {
    public int flags = 0;
    public boolean oldSkuPurchase;
    public String accountId;
    public String oldSku;
    public String obfuscatedProfileId;
    public ArrayList<SkuDetails> skuDetailsList;
    public boolean replaceMode;
}
