// Stands in for Play Core's chunk task handler (Play Core is not on a public repository).
package app.oblanex;

public interface ChunkTaskHandler {
  void handle(ChunkTask task);
}
