// Stands in for Play Core's chunk extraction task (Play Core is not served by the registry here).
package app.oblanex;

public final class ChunkTask extends ExtractionTask {

  public ChunkTask(int sessionId, String packName) {
    super(sessionId, packName);
  }
}
