/*
 * Creates the purchase-update receiver for one listener and later unregisters it from the stored
 * context, using the receiver's registered flag to decide whether there is anything to undo.
 */
package billing.task;

import android.content.Context;

import com.google.android.gms.internal.play_billing.zza;

/**
 * Owns the receiver of purchase updates for one billing client.
 */
public final class BroadcastManager {
    public final Context context;
    public final PurchasesReceiver receiver;

    public BroadcastManager(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.receiver = new PurchasesReceiver(this, listener);
    }

    /**
     * When the flag is false this only logs and returns, which keeps Context.unregisterReceiver
     * from throwing IllegalArgumentException for a receiver that is not registered.
     */
    public void destroy() {
        if (!receiver.registered) {
            zza.zzj("BillingBroadcastManager", "Receiver is not registered.");
            return;
        }
        context.unregisterReceiver(receiver);
        receiver.registered = false;
    }
}
