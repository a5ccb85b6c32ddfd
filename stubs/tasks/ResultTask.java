// Stands in for Play Core's task (Play Core is not served by the registry here): the result of
// asynchronous work, with the exception it failed with, guarded by the lock. Listeners added before
// completion wait; each runs on its executor once the task has succeeded or failed.
package tasks;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import app.oblanex.TaskRunner;
import billing.task.BillingTask;

public class ResultTask {

  public final Object lock = new Object();
  public Exception exception;
  public Object result;
  public boolean complete;
  private final ArrayList<Runnable> waiting = new ArrayList<>();

  /**
   * Gives null before completion or on failure, unlike Play Core's task, which throws.
   */
  public final Object getResult() {
    synchronized (lock) {
      return result;
    }
  }

  public final void addOnSuccessListener(final Executor executor, SuccessListener listener) {
    final SuccessListenerEntry entry = new SuccessListenerEntry(listener);
    whenComplete(new Runnable() {
      @Override
      public void run() {
        if (exception == null) executor.execute(new BillingTask(entry, ResultTask.this));
      }
    });
  }

  public final void addOnFailureListener(final Executor executor, FailureListener listener) {
    final FailureListenerEntry entry = new FailureListenerEntry(listener);
    whenComplete(new Runnable() {
      @Override
      public void run() {
        if (exception != null) executor.execute(new TaskRunner(entry, ResultTask.this));
      }
    });
  }

  /** Ends the task with its result, or with the exception it failed with. */
  public final void complete(Object result, Exception exception) {
    ArrayList<Runnable> listeners;
    synchronized (lock) {
      if (complete) throw new IllegalStateException("Task is already complete");
      this.result = result;
      this.exception = exception;
      this.complete = true;
      listeners = new ArrayList<>(waiting);
      waiting.clear();
    }
    for (Runnable listener : listeners) {
      listener.run();
    }
  }

  private void whenComplete(Runnable listener) {
    synchronized (lock) {
      if (!complete) {
        waiting.add(listener);
        return;
      }
    }
    listener.run();
  }
}
