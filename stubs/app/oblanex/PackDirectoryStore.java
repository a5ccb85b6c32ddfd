// Stands in for Play Core's asset-pack storage (Play Core is not served by the registry here): a
// folder with one folder per pack, and in each pack folder one folder per version code.
package app.oblanex;

import java.io.File;
import java.util.ArrayList;

import internal.PackLogger;

public final class PackDirectoryStore {

  public static final PackLogger logger = new PackLogger("AssetPackStorage");

  public final File root;
  public final VersionSource versionSource;

  public PackDirectoryStore(File root, VersionSource versionSource) {
    this.root = root;
    this.versionSource = versionSource;
  }

  /** Gives the app's current version code. */
  public interface VersionSource {
    int versionCode();
  }

  public final File packFolder(String packName) {
    return new File(root, packName);
  }

  public final File versionFolder(String packName, long version) {
    return new File(packFolder(packName), String.valueOf(version));
  }

  /** The folder of the pack's latest version that is not stale, null when there is none. */
  public final String packPath(String packName) {
    long version = latestVersion(packFolder(packName), true);
    return version < 0 ? null : versionFolder(packName, version).getPath();
  }

  /** The pack folders under the root. */
  public final ArrayList<File> packDirectories() {
    ArrayList<File> folders = new ArrayList<>();
    File[] files = root.listFiles();
    if (files != null) {
      for (File file : files) {
        if (file.isDirectory()) {
          folders.add(file);
        }
      }
    }
    return folders;
  }

  /**
   * The highest version folder in a pack folder, -1 when there is none; with skipStale, versions
   * that hold a stale.tmp marker are passed over.
   */
  public static long latestVersion(File packFolder, boolean skipStale) {
    long latest = -1;
    File[] files = packFolder.listFiles();
    if (files == null) {
      return latest;
    }
    for (File file : files) {
      long version = version(file);
      if (version > latest && !(skipStale && new File(file, "stale.tmp").exists())) {
        latest = version;
      }
    }
    return latest;
  }

  /** Deletes every numbered folder in the folder except the highest. */
  public static void pruneVersions(File folder) {
    long latest = latestVersion(folder, false);
    File[] files = folder.listFiles();
    if (files == null) {
      return;
    }
    for (File file : files) {
      long version = version(file);
      if (version >= 0 && version != latest) {
        delete(file);
      }
    }
  }

  /** Deletes a file, or a folder with all it holds. */
  public static boolean delete(File file) {
    File[] files = file.listFiles();
    if (files != null) {
      for (File child : files) {
        delete(child);
      }
    }
    return file.delete();
  }

  private static long version(File file) {
    if (!file.isDirectory()) {
      return -1;
    }
    try {
      return Long.parseLong(file.getName());
    } catch (NumberFormatException e) {
      return -1;
    }
  }
}
