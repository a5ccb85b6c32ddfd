package billing.task;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Both arguments are non-null, so implementations need no null checks.
 */
public interface PurchasesResponseListener {
    /**
     * Called with the owned purchases; a failed query gives an empty list.
     */
    void onPurchasesResponse(@NonNull BillingResultData billingResult, @NonNull List<Purchase> purchases);
}
