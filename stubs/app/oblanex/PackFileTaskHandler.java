// Stands in for Play Core's pack file task handler (Play Core is not served by the registry here):
// checks that the pack's latest version holds as many bytes as the task says.
package app.oblanex;

import java.io.File;

import config.ExtractionConfig;
import dagger.Lazy;

public final class PackFileTaskHandler {

  public final PackDirectoryStore store;
  public final Lazy tasks;
  public final SessionStore sessions;
  public final Lazy gradient;
  public final PackStateStorage stateStorage;
  public final ExtractionConfig config;
  public final StatusStore statusStore;

  public PackFileTaskHandler(PackDirectoryStore store, Lazy tasks, SessionStore sessions,
      Lazy gradient, PackStateStorage stateStorage, ExtractionConfig config,
      StatusStore statusStore) {
    this.store = store;
    this.tasks = tasks;
    this.sessions = sessions;
    this.gradient = gradient;
    this.stateStorage = stateStorage;
    this.config = config;
    this.statusStore = statusStore;
  }

  public final void handle(PackFileTask task) {
    File packFolder = store.packFolder(task.packName);
    File version =
        new File(packFolder, String.valueOf(PackDirectoryStore.latestVersion(packFolder, true)));
    long size = size(version);
    if (size != task.fileSize) {
      throw new ExtractionException(
          "Pack " + task.packName + " holds " + size + " bytes, not " + task.fileSize,
          task.sessionId);
    }
  }

  private static long size(File file) {
    File[] files = file.listFiles();
    if (files == null) {
      return file.length();
    }
    long size = 0;
    for (File child : files) {
      size += size(child);
    }
    return size;
  }
}
