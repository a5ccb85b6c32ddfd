// Stands in for Play Core's task failure listener (Play Core is not served by the registry here).
package tasks;

public interface FailureListener {
  void onFailure(Exception e);
}
