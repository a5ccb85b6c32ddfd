/*
 * Each kind reads its inputs from the two untyped fields. Kind 0 passes a billing result to a
 * billing client's purchases listener. Kind 1 cancels a future that is still running and then runs
 * a fallback. Kind 2 sends a pack file's name, type and size. Any other kind, including kind 3
 * from the two-argument constructor, hands a task's result to a success listener.
 */
package billing.task;

import app.oblanex.PackFileTask;
import app.oblanex.PackTransfer;
import com.android.billingclient.api.BillingClientImpl;
import com.quanevex.billing.google.v4.BillingService;
import com.google.android.gms.internal.play_billing.zza;

import java.util.concurrent.Future;

import tasks.ResultTask;
import tasks.SuccessListener;
import tasks.SuccessListenerEntry;

// Runs one of several small tasks, selected by kind.
public final class BillingTask implements Runnable {

    public final Object first, second;
    public final int kind;

    public BillingTask(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public BillingTask(SuccessListenerEntry holder, ResultTask resultSource) {
        // The arguments swap places here: the result source becomes first and the holder second,
        // as the default branch's casts expect.
        this(resultSource, holder, 3);
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                BillingClientImpl billingClient = (BillingClientImpl) first;
                // The purchases listener gets this result with a null purchase list.
                BillingResultData purchaseData = (BillingResultData) second;
                ((BillingService) ((PurchasesReceiver) billingClient.d.receiver).listener).onPurchasesUpdated(purchaseData, null);
                return;
            }

            case 1: {
                Future<?> future = (Future) first;
                Runnable runnable = (Runnable) second;
                // Acts only on a future that has neither finished nor been cancelled. The fallback
                // runs only after a cancel made here, so a task that finishes in time never
                // triggers it.
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    zza.zzk("BillingClient", "Async task is taking too long, cancel it!");
                    if (runnable != null) {
                        runnable.run();
                    }
                }
                return;
            }

            case 2: {
                PackTransfer startTransfer = (PackTransfer) first;
                PackFileTask task = (PackFileTask) second;
                startTransfer.sender.send(task.packName, task.fileType, task.fileSize);
                return;
            }
            default: {
                SuccessListenerEntry holder = (SuccessListenerEntry) second;
                ResultTask source = (ResultTask) first;

                // The null check, getResult and the callback all run under the entry's lock, so
                // the callback can't be swapped out between the check and the call.
                synchronized (holder.lock) {
                    SuccessListener callback = holder.callback;
                    if (callback != null) {
                        callback.onSuccess(source.getResult());
                    }
                }
                return;
            }
        }
    }
}
