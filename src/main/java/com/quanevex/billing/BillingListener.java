/*
 * Callbacks through which a Billing backend reports init, purchase, consume and restore outcomes.
 * The purchase in onPurchased and the list in onRestored may be null, while response codes are
 * annotated non-null.
 */
package com.quanevex.billing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public interface BillingListener {
    void onInitCompleted(@NonNull Billing billing, @NonNull Billing.ResponseCode responseCode, boolean purchasesSupported);
    void onPurchased(@NonNull Billing billing, @Nullable Billing.Purchase purchase, @NonNull Billing.ResponseCode responseCode);
    void onConsumed(@NonNull Billing billing, @NonNull Billing.Purchase purchase, @NonNull Billing.ResponseCode responseCode);
    void onRestored(@NonNull Billing billing, @NonNull Billing.ResponseCode responseCode, @Nullable List<Billing.Purchase> result);
}
