/*
 * Turns Play Billing callbacks into BillingListener events. Setup completion becomes
 * onInitCompleted. A purchase update becomes one onPurchased call per purchase, after which each
 * purchased but unacknowledged purchase is acknowledged through the client. Both callbacks read
 * the public client field, so it must be assigned before setup finishes or any purchase update
 * arrives. RestoreCallback and SkuDetailsCallback share this object's listener, client and its
 * result and purchase conversions.
 */
package com.quanevex.billing.google.v4;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;
import com.quanevex.billing.Billing;
import com.quanevex.billing.BillingListener;
import com.google.android.gms.internal.play_billing.zza;

import billing.task.AcknowledgeListener;
import billing.task.AcknowledgeParams;
import billing.task.AcknowledgeTask;
import billing.task.BillingResults;
import billing.task.BillingResultData;
import billing.task.BillingSetupListener;
import billing.task.PurchasesUpdatedListener;
import billing.task.TimeoutNotifier;

import java.util.ArrayList;
import java.util.List;

public class BillingService implements BillingSetupListener, PurchasesUpdatedListener {
    public Context context;
    public BillingListener listener;
    public BillingClient client;

    public BillingService(Context context, BillingListener listener) {
        new ArrayList<>();
        this.context = context;
        this.listener = listener;
    }

    /**
     * A null result counts as a failure, so callers can test a missing result without their own
     * null check.
     */
    public final boolean isResultOk(BillingResultData googleResult) {
        return googleResult != null && googleResult.responseCode == BillingClient.BillingResponseCode.OK;
    }

    /**
     * Collapses every non-OK response code into RESULT_ERROR, so callers learn only success or
     * failure. The argument must not be null, since its code is read before the null-aware check.
     */
    public final Billing.ResponseCode toResponseCode(BillingResultData googleResult) {
        int code = googleResult.responseCode;
        if (!isResultOk(googleResult)) {
            return Billing.ResponseCode.RESULT_ERROR;
        }
        return Billing.ResponseCode.RESULT_OK;
    }

	/**
	 * Only itemId is filled, from the "orderId" key; optString yields an empty string when that
	 * key is absent.
	 */
	public final Billing.Purchase toPurchase(Purchase purchase) {
		Billing.Purchase p = new Billing.Purchase();
		p.itemId = purchase.c.optString("orderId");
		purchase.c.optLong("purchaseTime");
		purchase.c.optString("developerPayload");
		return p;
	}

    /**
     * Called when the billing client setup finishes.
     */
	@Override
	public void onBillingSetupFinished(@NonNull BillingResultData billingResult)
	{
	    // A failed setup always reports readiness as false; a successful one asks the client,
	    // which therefore must already be set.
	    if(!isResultOk(billingResult)) {
            Log.e("BillingService", "Setup error: " + billingResult);
            listener.onInitCompleted(null, toResponseCode(billingResult), false);
        } else {
            listener.onInitCompleted(null, Billing.ResponseCode.RESULT_OK, client.isReady());
        }
	}

    @Override
    public void onPurchasesUpdated(BillingResultData billingResult, List<Purchase> purchases) {
        // On failure the purchase list is not read, and one onPurchased call with a null purchase
        // carries the error; on success the list must be non-null.
        if (!isResultOk(billingResult)) {
            listener.onPurchased(null, null, toResponseCode(billingResult));
        } else {
			for (Purchase p : purchases) {
				Billing.ResponseCode responseCode = toResponseCode(billingResult);
				listener.onPurchased(null, toPurchase(p), responseCode);
				if (responseCode.isSuccess()) {

					// a stored state of 4 means pending, anything else counts as purchased
					int purchaseState = p.c.optInt("purchaseState", 1) != 4
							? Purchase.PurchaseState.PURCHASED : Purchase.PurchaseState.PENDING;
					// A missing "acknowledged" key defaults to true, so such a purchase is never
					// acknowledged here; only a PURCHASED state with the flag false goes on.
					boolean isAcknowledged = p.c.optBoolean("acknowledged", true);
					boolean isPurchased = purchaseState == Purchase.PurchaseState.PURCHASED;
					if (isPurchased && !isAcknowledged) {
						// The token comes from the "token" key, falling back to "purchaseToken"
						// when that key is absent.
						String token = p.c.optString("token", p.c.optString("purchaseToken"));
						if (token == null) throw new IllegalArgumentException("Purchase token must be set");
						AcknowledgeParams params = new AcknowledgeParams();
						params.purchaseToken = token;
						AcknowledgeListener ackListener = new AcknowledgeListener() {
							@Override
							public void onAcknowledged(@NonNull BillingResultData result) {
								// the acknowledgement result is not used
							}
						};
						BillingClientImpl clientImpl = (BillingClientImpl) client;
						BillingResultData ackResult;
						// The checks run in order: client ready, token non-empty, then flag k; the
						// first that fails picks the result handed straight to ackListener.
						if (!clientImpl.isReady()) {
							ackResult = BillingResults.SERVICE_DISCONNECTED;
						} else if (TextUtils.isEmpty(params.purchaseToken)) {
							zza.zzk("BillingClient", "Please provide a valid purchase token.");
							ackResult = BillingResults.EMPTY_PURCHASE_TOKEN;
						} else if (!clientImpl.k) {
							ackResult = BillingResults.API_VERSION_NOT_SUPPORTED;
						} else {
							// a started task reports to the listener itself
							if (clientImpl.e(new AcknowledgeTask(clientImpl, params, ackListener), 30000L,
									new TimeoutNotifier(ackListener, 0), clientImpl.b()) != null) {
								continue;
							}
							// A null from e leads here, and the result to deliver is taken from
							// d().
							ackResult = clientImpl.d();
						}
						ackListener.onAcknowledged(ackResult);
					}
				}

			}
		}

    }
}
