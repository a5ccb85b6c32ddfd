// Stands in for Play Core's storage task handler (Play Core is not served by the registry here):
// makes the pack's version folder and drops its older versions.
package app.oblanex;

public final class StorageTaskHandler {

  public final PackDirectoryStore store;

  public StorageTaskHandler(PackDirectoryStore store) {
    this.store = store;
  }

  public final void handle(StorageTask task) {
    store.versionFolder(task.packName, task.version).mkdirs();
    PackDirectoryStore.pruneVersions(store.packFolder(task.packName));
  }
}
