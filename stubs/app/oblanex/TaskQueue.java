// Stands in for Play Core's extraction task queue (Play Core is not served by the registry here).
package app.oblanex;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class TaskQueue extends ConcurrentLinkedQueue<ExtractionTask> {

  /** The next task, or null when none is waiting. */
  public ExtractionTask next() {
    return poll();
  }
}
