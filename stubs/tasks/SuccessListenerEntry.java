// Stands in for Play Core's holder of a task's success listener (Play Core is not on a public
// repository), guarded by the lock.
package tasks;

public final class SuccessListenerEntry {

  public final Object lock = new Object();
  public SuccessListener callback;

  public SuccessListenerEntry(SuccessListener callback) {
    this.callback = callback;
  }
}
