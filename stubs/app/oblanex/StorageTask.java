// Stands in for Play Core's task that readies a pack version's storage (Play Core is not served by
// the registry here).
package app.oblanex;

public final class StorageTask extends ExtractionTask {

  public final long version;

  public StorageTask(int sessionId, String packName, long version) {
    super(sessionId, packName);
    this.version = version;
  }
}
