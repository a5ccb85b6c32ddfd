/*
 * Single-method callback that receives a non-null result when setup finishes.
 */
package billing.task;

import androidx.annotation.NonNull;

public interface BillingSetupListener {
    void onBillingSetupFinished(@NonNull BillingResultData billingResultData);
}
