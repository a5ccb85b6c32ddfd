/*
 * For each pack directory that can be listed, prunes its versions. When the newest version differs
 * from the current version code, it drops a stale.tmp marker into that version's subdirectory.
 * Finally it prunes each child entry.
 */
package app.oblanex;

import java.io.File;
import java.io.IOException;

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
    for (File file : extractor.packDirectories()) {
      // listFiles returns null for a path that is not a readable directory, so such entries are
      // skipped.
      if (file.listFiles() != null) {
        PackDirectoryStore.pruneVersions(file);
        long latestVersion =
            PackDirectoryStore.latestVersion(file, false);
        long versionCode = this.extractor.versionSource.versionCode();
        if (versionCode != latestVersion) {
          // With latest version 3 and current code 5, this creates <pack>/3/stale.tmp.
          // createNewFile leaves an existing marker untouched.
          File staleFile = new File(new File(file, String.valueOf(latestVersion)), "stale.tmp");
          try {
            staleFile.createNewFile();
          } catch (IOException e) {
            PackDirectoryStore.logger.error("Could not write staleness marker.");
          }
        }
        File[] listFiles = file.listFiles();
        for (File child : listFiles) {
          PackDirectoryStore.pruneVersions(child);
        }
      }
    }
  }
}
