/*
 * For a PackManager, the scan builds a map from pack name to latest version and reports it through
 * the extraction listener. It then attaches stale-file cleanup on success and error logging on
 * failure, both run on executors taken from the job's provider. The scan and report run
 * synchronously inside run; only the listeners run later.
 */
package billing.task;

import com.google.android.play.core.assetpacks.AssetPackLocation;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Executor;

import app.oblanex.ExtractionListener;
import app.oblanex.PackDirectoryStore;
import app.oblanex.PackManager;
import app.oblanex.StaleFileCleaner;
import tasks.FailureListener;
import tasks.ResultTask;

/**
 * Runnable whose type selects the work. A type of 0 resets owner.h on a BillingConnection and then calls
 * notifySetupFinished; any other value scans installed packs for a PackManager.
 */
public final class RecoveryTask implements Runnable {
    public final Object target;
    public final int type;

    @Override
    final public void run() {
        switch (this.type) {
            case 0:
                BillingConnection owner = (BillingConnection) this.target;
                // owner.h is cleared before owner.notifySetupFinished(SERVICE_TIMEOUT) runs, so that
                // call sees the reset state.
                owner.h.a = 0;
                owner.h.f_3 = null;
                owner.notifySetupFinished(BillingResults.SERVICE_TIMEOUT);
                return;
            default:
                PackManager job = (PackManager) this.target;
                final ExtractionListener extractor = (ExtractionListener) job.listenerProvider.get();
                PackDirectoryStore storage = job.storage;
                // Calling getClass only forces a NullPointerException here if storage is null.
                storage.getClass();
                final HashMap packVersions = new HashMap();
                HashMap paths = new HashMap();
                try {
                    // A pack counts only if its path resolves and has an assets subdirectory.
                    // Example: directory a with a/assets and directory b without it give paths =
                    // {a} and a logged error for b.
                    Iterator<File> it = storage.packDirectories().iterator();
                    while (it.hasNext()) {
                        File next = it.next();
                        String path = storage.packPath(next.getName());
                        AssetPackLocation packInfo = null;
                        if (path != null) {
                            File file = new File(path, "assets");
                            if (file.isDirectory()) {
                                packInfo = new AssetPackLocation(0, path, file.getCanonicalPath());
                            } else {
                                PackDirectoryStore.logger.error("Failed to find assets directory: %s", file);
                            }
                        }
                        if (packInfo != null) {
                            paths.put(next.getName(), packInfo);
                        }
                    }
                } catch (IOException e) {
                    PackDirectoryStore.logger.error("Could not process directory while scanning installed packs: %s", e);
                }
                // Only the keys of paths are read from here on; each pack's version comes from
                // latestVersion on its folder.
                for (String packName : (Set<String>) paths.keySet()) {
                    packVersions.put(packName, PackDirectoryStore.latestVersion(storage.packFolder(packName), true));
                }
                // reportPackStates returns at once with a task; its outcome is handled by the two
                // listeners attached next.
                ResultTask result = extractor.reportPackStates(packVersions);
                Executor executor = (Executor) job.executorProvider.get();
                final PackDirectoryStore storage2 = job.storage;
                storage2.getClass();
                // The cleaner gets its own read of job.storage and the mode value 3, and runs only
                // on success.
                StaleFileCleaner listener = new StaleFileCleaner(storage2, 3);
                result.addOnSuccessListener(executor, listener);
                Executor executor2 = (Executor) job.executorProvider.get();
                FailureListener completeListener = e -> PackDirectoryStore.logger.error("Reporting the installed packs failed: %s", e);
                result.addOnFailureListener(executor2, completeListener);
                return;
        }
    }

    public RecoveryTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
