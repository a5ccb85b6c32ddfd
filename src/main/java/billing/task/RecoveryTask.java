package billing.task;

import app.coroutines.q0_2;

import billing.task.m_2;
import billing.task.p_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Executor;

import app.oblanex.b0;
import app.oblanex.k2_2;
import app.oblanex.q2_2;
import app.oblanex.r2_2;
import app.oblanex.x_2;

/**
 * Runnable whose type selects the work. A type of 0 resets owner.h on an m_2 and then calls a; any
 * other value scans installed packs for a k2_2 job.
 */
public final class RecoveryTask implements Runnable {
    public final Object target;
    public final int type;

    @Override
    final public void run() {
        switch (this.type) {
            case 0:
                m_2 owner = (m_2) this.target;
                // owner.h is cleared before owner.a(p_2.m) runs, so that call sees the reset
                // state.
                owner.h.a = 0;
                owner.h.f_3 = null;
                owner.a(p_2.m);
                return;
            default:
                k2_2 job = (k2_2) this.target;
                final r2_2 extractor = (r2_2) job.b.zza();
                x_2 storage = job.a;
                storage.getClass();
                final HashMap hashMap = new HashMap();
                HashMap paths = new HashMap();
                try {
                    // An IOException from any directory, including getCanonicalPath, ends the
                    // whole scan. Packs recorded before it are kept.
                    Iterator<File> it = ((ArrayList<File>) storage.h()).iterator();
                    while (it.hasNext()) {
                        File next = it.next();
                        String path = storage.u(next.getName());
                        b0 packInfo = null;
                        // A pack is recorded only when its path resolves and has an assets
                        // directory. A null path is skipped silently; a missing directory is
                        // logged.
                        if (path != null) {
                            File file = new File(path, "assets");
                            if (file.isDirectory()) {
                                packInfo = new b0(0, path, file.getCanonicalPath());
                            } else {
                                x_2.c.b("Failed to find assets directory: %s", file);
                            }
                        }
                        if (packInfo != null) {
                            paths.put(next.getName(), packInfo);
                        }
                    }
                } catch (IOException e) {
                    x_2.c.b("Could not process directory while scanning installed packs: %s", e);
                }
                // Only recorded pack names reach the extractor, so skipped or failed directories
                // are left out.
                for (String str : (Set<String>) paths.keySet()) {
                    hashMap.put(str, storage.l(str));
                }
                v.o_2 result = extractor.d(hashMap);
                Executor executor = (Executor) job.d.zza();
                final x_2 storage2 = job.a;
                storage2.getClass();
                q2_2 listener = new q2_2(storage2, 3);
                result.b.a(new v.h_2(executor, listener));
                result.e();
                Executor executor2 = (Executor) job.d.zza();
                q0_2 completeListener = q0_2.g;
                result.b.a(new v.g(executor2, completeListener));
                result.e();
                return;
        }
    }

    public RecoveryTask(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }
}
