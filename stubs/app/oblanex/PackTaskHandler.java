// Stands in for Play Core's whole-pack task handler (Play Core is not on a public repository).
package app.oblanex;

public interface PackTaskHandler {
  void handle(PackTask task);
}
