/*
 * Names each thread made by the platform's default factory with a running number, so billing
 * threads can be told apart.
 */
package billing.task;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class BillingThreadFactory implements ThreadFactory {
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    public final AtomicInteger threadCount = new AtomicInteger(1);

    public BillingThreadFactory(com.android.billingclient.api.BillingClientImpl client) {
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread newThread = this.defaultFactory.newThread(runnable);
        // The counter starts at 1, so threads are named PlayBillingLibrary-1, then
        // PlayBillingLibrary-2. getAndIncrement keeps numbers distinct under concurrent calls.
        int threadNumber = this.threadCount.getAndIncrement();
        newThread.setName(new StringBuilder(30).append("PlayBillingLibrary-").append(threadNumber).toString());
        return newThread;
    }
}
