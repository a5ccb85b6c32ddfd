// Stands in for Play Core's whole-pack task handler (Play Core is not served by the registry here).
package app.oblanex;

public interface PackTaskHandler {
  void handle(PackTask task);
}
