/*
 * Turns each received broadcast into a BillingResultData built from the intent's extras and passes
 * it, with a second value read from the same extras, to the listener.
 */
package billing.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.internal.play_billing.zza;

/**
 * Receives the purchase updates that the purchase flow broadcasts and hands them to the listener.
 */
public final class PurchasesReceiver extends BroadcastReceiver {
    public final BroadcastManager manager;
    public final PurchasesUpdatedListener listener;
    /**
     * Not set in this class; BroadcastManager.destroy reads it and resets it to false after
     * unregistering.
     */
    public boolean registered;

    public PurchasesReceiver(BroadcastManager manager, PurchasesUpdatedListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intent.getExtras returns null when the intent carries no extras, and that null is handed
        // on unchecked.
        Bundle extras = intent.getExtras();
        BillingResultData result = BillingResults.of(zza.zza(extras, "BillingBroadcastManager"),
                zza.zzh(extras, "BillingBroadcastManager"));
        listener.onPurchasesUpdated(result, zza.zzi(extras));
    }
}
