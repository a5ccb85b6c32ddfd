// Stands in for Play Core's chunk task handler (Play Core is not served by the registry here).
package app.oblanex;

public interface ChunkTaskHandler {
  void handle(ChunkTask task);
}
