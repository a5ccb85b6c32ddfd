package billing.task;

import com.google.android.gms.internal.play_billing.zzp;

public final class ServiceCallTask implements Runnable {
    public final ServiceCall runnable;

    public ServiceCallTask(ServiceCall unStrip) {
        this.runnable = unStrip;
    }

    @Override
    public final void run() {
        ServiceCall call = this.runnable;
        // Each run issues one call with the same method and a fresh zzp.zzg() argument.
        call.execute(BillingMethods.QUERY_METHOD, zzp.zzg());
    }

}
