// Stands in for Play Core's holder of a task's failure listener (Play Core is not served by the
// registry here), guarded by the lock.
package tasks;

public final class FailureListenerEntry {

  public final Object lock = new Object();
  public FailureListener listener;

  public FailureListenerEntry(FailureListener listener) {
    this.listener = listener;
  }
}
