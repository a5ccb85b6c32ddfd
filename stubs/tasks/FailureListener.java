// Stands in for Play Core's task failure listener (Play Core is not on a public repository).
package tasks;

public interface FailureListener {
  void onFailure(Exception e);
}
