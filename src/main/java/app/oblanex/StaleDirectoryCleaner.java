package app.oblanex;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Runnable that marks outdated pack versions as stale and prunes the pack directories.
 */
public final class StaleDirectoryCleaner implements Runnable {

  public final PackDirectoryStore extractor;

  public StaleDirectoryCleaner(PackDirectoryStore extractor) {
    this.extractor = extractor;
  }

  @Override
  public final void run() {
    PackDirectoryStore localTestingDir = this.extractor;
    for (File file : (ArrayList<File>) localTestingDir.packDirectories()) {
      // listFiles returns null for non-directories and unreadable paths, which are skipped.
      if (file.listFiles() != null) {
        PackDirectoryStore.pruneVersions(file);
        long lastModified =
            PackDirectoryStore.latestVersion(file, false);
        long updateTime = this.extractor.versionSource.versionCode();
        if (updateTime != lastModified) {
          // The marker sits inside the latest version's directory, e.g. pack/6/stale.tmp when the
          // latest is 6 and the version code is 7.
          File staleFile = new File(new File(file, String.valueOf(lastModified)), "stale.tmp");
          try {
            staleFile.createNewFile();
          } catch (IOException e) {
            PackDirectoryStore.logger.error("Could not write staleness marker.");
          }
        }
        // The directory is listed again because pruning above may have removed entries.
        File[] listFiles = file.listFiles();
        for (File child : listFiles) {
          PackDirectoryStore.pruneVersions(child);
        }
      }
    }
  }
}
