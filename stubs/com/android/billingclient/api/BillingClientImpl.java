// Stand-in for Play Billing's BillingClientImpl (the app's billing code reaches the client by
// letter names of its own build, such as BillingClientImpl.a..q, c_2, zza and zzp, that the
// published com.android.billingclient does not have): the client state, its connection to the
// billing service and the executor its calls run on. The letter-named members are the ones the
// billing code reaches.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.internal.play_billing.zza;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import billing.task.BillingConnection;
import billing.task.BillingResultData;
import billing.task.BillingResults;
import billing.task.BillingTask;
import billing.task.BillingThreadFactory;
import billing.task.BroadcastManager;
import billing.task.PurchasesUpdatedListener;

public class BillingClientImpl extends BillingClient {

    /** Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a;
    /** Library version sent to the service. */
    public String b;
    /** Main-thread handler that results are posted on. */
    public Handler c;
    public BroadcastManager d;
    public Context e;
    public IInAppBillingService f_3;
    public BillingConnection g;
    /** Features the bound service supports (see BillingConnection). */
    public boolean h;
    public boolean j;
    public boolean k;
    public boolean m;
    public boolean n;
    public boolean o;
    /** Whether pending purchases are enabled. */
    public boolean p;
    public ExecutorService q;

    public BillingClientImpl(String version, boolean enablePendingPurchases, Context context,
            PurchasesUpdatedListener listener) {
        this.a = 0;
        this.b = version == null ? "4.0.0" : version;
        this.c = new Handler(Looper.getMainLooper());
        this.e = context.getApplicationContext();
        this.d = new BroadcastManager(this.e, listener);
        this.p = enablePendingPurchases;
    }

    @Override
    public boolean isReady() {
        return a == 2 && f_3 != null && g != null;
    }

    /** Handler for the timeouts of calls made from the current thread. */
    public final Handler b() {
        return Looper.myLooper() == null ? c : new Handler(Looper.myLooper());
    }

    /** Hands a failed purchase flow's result to the purchases listener on the main thread. */
    public final void c(BillingResultData result) {
        if (Thread.interrupted()) return;
        c.post(new BillingTask(this, result, 0));
    }

    /** The result to report when a call could not be started. */
    public final BillingResultData d() {
        return (a == 0 || a == 3) ? BillingResults.SERVICE_DISCONNECTED : BillingResults.INTERNAL_ERROR;
    }

    /**
     * Runs the call on the client's executor; when it takes longer than the timeout it is cancelled
     * and onTimeout runs. Returns null when the call could not be started.
     */
    public final Future<?> e(Callable<?> call, long timeoutMillis, Runnable onTimeout, Handler handler) {
        if (q == null) {
            q = Executors.newFixedThreadPool(4, new BillingThreadFactory(this));
        }
        try {
            Future<?> future = q.submit(call);
            handler.postDelayed(new BillingTask(future, onTimeout, 1), (long) (timeoutMillis * 0.95d));
            return future;
        } catch (Exception ex) {
            zza.zzk("BillingClient", "Async task throws exception " + ex);
            return null;
        }
    }
}
