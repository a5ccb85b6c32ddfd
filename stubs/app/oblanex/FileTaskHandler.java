// Stands in for Play Core's file task handler (Play Core is not served by the registry here):
// writes the task's archive into the pack's version folder through a PackFileWriter.
package app.oblanex;

import java.io.IOException;

public final class FileTaskHandler {

  public final PackDirectoryStore store;

  public FileTaskHandler(PackDirectoryStore store) {
    this.store = store;
  }

  public final void handle(FileTask task) {
    PackFileWriter writer =
        new PackFileWriter(store.versionFolder(task.packName, task.version), task.slices);
    byte[] buffer = new byte[8192];
    try {
      for (int n = task.data.read(buffer); n >= 0; n = task.data.read(buffer)) {
        writer.write(buffer, 0, n);
      }
    } catch (IOException e) {
      throw new ExtractionException("Could not write the files of " + task.packName, e,
          task.sessionId);
    }
  }
}
