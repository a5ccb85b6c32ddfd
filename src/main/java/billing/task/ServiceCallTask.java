package billing.task;

import com.google.android.gms.internal.play_billing.zzp;

public final class ServiceCallTask implements Runnable {
    public final PurchasesResponseListener runnable;

    public ServiceCallTask(PurchasesResponseListener unStrip) {
        this.runnable = unStrip;
    }

    @Override
    public final void run() {
        PurchasesResponseListener call = this.runnable;
        // Each run issues one call with the same method and a fresh zzp.zzg() argument.
        call.onPurchasesResponse(BillingResults.SERVICE_TIMEOUT, zzp.zzg());
    }

}
