/*
 * Reports a service timeout to a purchases listener, passing SERVICE_TIMEOUT along with the value
 * zzp.zzg() returns.
 */
package billing.task;

import com.google.android.gms.internal.play_billing.zzp;

public final class ServiceCallTask implements Runnable {
    public final PurchasesResponseListener listener;

    public ServiceCallTask(PurchasesResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onPurchasesResponse(BillingResults.SERVICE_TIMEOUT, zzp.zzg());
    }

}
