// Stands in for Play Core's extraction task base (Play Core is not served by the registry here):
// one step of a session's work on a pack.
package app.oblanex;

public abstract class ExtractionTask {

  public final int sessionId;
  public final String packName;

  public ExtractionTask(int sessionId, String packName) {
    this.sessionId = sessionId;
    this.packName = packName;
  }
}
