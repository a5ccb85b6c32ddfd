// Stands in for Play Core's whole-pack extraction task (Play Core is not served by the registry
// here).
package app.oblanex;

public final class PackTask extends ExtractionTask {

  public PackTask(int sessionId, String packName) {
    super(sessionId, packName);
  }
}
