// Stands in for Play Core's slice task handler (Play Core is not served by the registry here):
// hands each slice to its target on the executor.
package app.oblanex;

import java.io.InputStream;
import java.util.concurrent.Executor;

public final class SliceTaskHandler {

  public final Target target;
  public final Executor executor;

  public SliceTaskHandler(Target target, Executor executor) {
    this.target = target;
    this.executor = executor;
  }

  /** Receives the slices. */
  public interface Target {
    void process(String packName, String sliceId, InputStream sliceData);
  }

  public final void handle(SliceTask task) {
    executor.execute(new TaskRunner(this, task, 1));
  }
}
