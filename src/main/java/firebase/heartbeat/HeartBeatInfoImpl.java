/*
 * Computes a heartbeat code from two per-day records in HeartBeatStorage: one for the given tag
 * and one for the shared fire-global tag. The storage comes from a lazy provider built on the
 * context, so it is created on first get.
 */
package firebase.heartbeat;

import android.content.Context;

import androidx.annotation.NonNull;

import components.ContextFactory;
import components.LazyProvider;

import inject.ProviderValue;

import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HeartBeatInfoImpl implements HeartBeatInfo {

    public static final int placeholder;
    public ProviderValue<HeartBeatStorage> storage;

    static {
        placeholder = 0;
    }

    public HeartBeatInfoImpl(Context context, Set<HeartBeatRegistrant> heartBeatRegistrants) {
        LazyProvider lazyProvider = new LazyProvider<>(new ContextFactory(context, 1));
        new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), HeartBeatThreadFactory.INSTANCE);
        this.storage = lazyProvider;
    }

    @NonNull
    @Override
    public int getHeartBeatCode(@NonNull String heartBeatTag) {
        boolean globalNewDay;
        long currentTimeMillis = System.currentTimeMillis();
        boolean appNewDay = this.storage.get().recordIfNewDay(heartBeatTag, currentTimeMillis);
        HeartBeatStorage ref = this.storage.get();
        // Each call records both tags whenever they are new, so a second call on the same day for
        // the same tag returns 1.
        synchronized (ref) {
            globalNewDay = ref.recordIfNewDay("fire-global", currentTimeMillis);
        }
        // Returns 4 when both records are new today, 3 when only the global one is, 2 when only
        // the tag is, and 1 when neither is. For example, a tag first seen today after fire-global
        // was already recorded today gives 2.
        if (appNewDay && globalNewDay) {
            return 4;
        }
        if (globalNewDay) {
            return 3;
        }
        if (appNewDay) {
            return 2;
        }
        return 1;
    }
}
