/*
 * Callback that receives the outcome of one purchase acknowledgement.
 */
package billing.task;

import androidx.annotation.NonNull;

public interface AcknowledgeListener {
    void onAcknowledged(@NonNull BillingResultData result);
}
