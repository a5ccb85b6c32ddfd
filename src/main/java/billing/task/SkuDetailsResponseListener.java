/*
 * Callback receiving a non-null result and a SkuDetails list that may be null.
 */
package billing.task;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(@NonNull BillingResultData billingResultData, @Nullable List<SkuDetails> list);
}
