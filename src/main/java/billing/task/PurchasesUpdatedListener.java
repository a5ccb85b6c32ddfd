/*
 * Callback receiving a non-null result together with a non-null list of purchases.
 */
package billing.task;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(@NonNull BillingResultData billingResultData, @NonNull List<Purchase> list);
}
