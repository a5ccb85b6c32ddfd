/*
 * ServiceConnection for the billing service. On connect it stores the service interface on the
 * client and hands setUp to the client to run. setUp asks the service about in-app support from
 * the newest candidate version down, sets the client's flags from the version found, and posts the
 * result back. notifySetupFinished delivers that result under the lock, and skips the listener
 * once disconnected is set or the listener is null.
 */
package billing.task;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.billingclient.api.BillingClientImpl;
import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.internal.play_billing.zza;

import java.util.concurrent.Callable;

/**
 * Connection of a billing client to the billing service. Once bound it finds the API versions the
 * service supports and reports the setup result to the listener, unless the client ended it.
 */
public final class BillingConnection implements ServiceConnection {
    /**
     * Every notifySetupFinished call checks the fields and calls the listener while holding this
     * lock.
     */
    public final Object lock = new Object();
    public final BillingClientImpl h;
    public BillingSetupListener listener;
    public boolean disconnected;

    public BillingConnection(BillingClientImpl client, BillingSetupListener listener) {
        this.h = client;
        this.listener = listener;
    }

    public final void notifySetupFinished(BillingResultData result) {
        synchronized (lock) {
            if (!disconnected && listener != null) {
                listener.onBillingSetupFinished(result);
            }
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        zza.zzj("BillingClient", "Billing service connected.");
        // Set before setUp runs, because setUp calls the service through this field.
        h.f_3 = IInAppBillingService.Stub.asInterface(binder);
        Callable<Void> setup = new Callable<Void>() {
            @Override
            public Void call() {
                setUp();
                return null;
            }
        };
        // The setup Callable goes to the client with a 30000L value and a RecoveryTask. When that
        // call returns null, the listener gets h.d()'s result at once.
        if (h.e(setup, 30000L, new RecoveryTask(this, 0), h.b()) == null) {
            notifySetupFinished(h.d());
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        zza.zzk("BillingClient", "Billing service disconnected.");
        h.f_3 = null;
        h.a = 0;
    }

    /**
     * Runs on the client's executor: the highest of the API versions the client uses that the
     * service supports for in-app items decides which features the client offers.
     */
    final void setUp() {
        String packageName = h.e.getPackageName();
        int version = 0;
        int response = 3;
        try {
            // Newest first, so the first 0 response is the highest supported version. For example,
            // if 15 and 12 fail and 9 returns 0, version becomes 9 and 6 and 3 are not asked.
            for (int candidate : new int[] {15, 12, 9, 6, 3}) {
                response = h.f_3.isBillingSupported(candidate, packageName, "inapp");
                if (response == 0) {
                    version = candidate;
                    break;
                }
            }
            // Subscriptions are checked only at the version found for in-app items, and only when
            // one was found.
            h.h = version != 0 && h.f_3.isBillingSupported(version, packageName, "subs") == 0;
        } catch (Exception e) {
            zza.zzk("BillingClient", "Exception while checking if billing is supported: " + e);
            version = 0;
            // After an exception, no version counts as found and the failure result carries -1.
            response = -1;
        }
        // Each flag turns on at a threshold: with version 9, the >= 6 and >= 9 flags are true and
        // the >= 12 and >= 15 flags are false.
        h.j = version >= 6;
        h.k = version >= 9;
        h.m = version >= 12;
        h.o = version >= 12;
        h.n = version >= 15;
        final BillingResultData result;
        // With no version found, the interface is dropped and the failure result carries the last
        // isBillingSupported response, or -1 after an exception.
        if (version != 0) {
            h.a = 2;
            result = BillingResults.OK;
        } else {
            h.a = 0;
            h.f_3 = null;
            result = BillingResults.of(response, "Billing service unavailable on device.");
        }
        // The result is posted rather than delivered directly from this method.
        h.c.post(() -> notifySetupFinished(result));
    }
}
