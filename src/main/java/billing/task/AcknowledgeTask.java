/*
 * Sends one acknowledgement request for the token in AcknowledgeParams and turns the response
 * bundle into a BillingResultData. Each call posts exactly one listener callback: the parsed
 * result on success, SERVICE_DISCONNECTED if anything throws. call itself returns null.
 */
package billing.task;

import android.os.Bundle;

import com.android.billingclient.api.BillingClientImpl;
import com.google.android.gms.internal.play_billing.zza;

import java.util.concurrent.Callable;

/**
 * Acknowledges one purchase with the billing service and hands the result to the listener on the
 * client's main handler.
 */
public final class AcknowledgeTask implements Callable<Void> {
    public final BillingClientImpl client;
    public final AcknowledgeParams params;
    public final AcknowledgeListener listener;

    public AcknowledgeTask(BillingClientImpl client, AcknowledgeParams params, AcknowledgeListener listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        BillingResultData result;
        try {
            Bundle extras = new Bundle();
            extras.putString("playBillingLibraryVersion", client.b);
            Bundle response = client.f_3.acknowledgePurchase(9, client.e.getPackageName(), params.purchaseToken, extras);
            result = BillingResults.of(zza.zza(response, "BillingClient"), zza.zzh(response, "BillingClient"));
        } catch (Exception e) {
            zza.zzk("BillingClient", "Error acknowledge purchase: " + e);
            // Any exception still produces a result, so the listener is told in every case.
            result = BillingResults.SERVICE_DISCONNECTED;
        }
        // The lambda below cannot capture result, which is assigned on two paths, so it gets this
        // effectively final copy.
        final BillingResultData ackResult = result;
        client.c.post(() -> listener.onAcknowledged(ackResult));
        return null;
    }
}
