// Stands in for Play Core's holder of a task's success listener (Play Core is not served by the
// registry here), guarded by the lock.
package tasks;

public final class SuccessListenerEntry {

  public final Object lock = new Object();
  public SuccessListener callback;

  public SuccessListenerEntry(SuccessListener callback) {
    this.callback = callback;
  }
}
