// Stands in for EventBus's internal pending post queue (package-private in EventBus).
package events;

import java.util.ArrayDeque;

public final class EventQueue {

  private final ArrayDeque<QueuedEvent> events = new ArrayDeque<>();

  public synchronized void add(QueuedEvent event) {
    events.add(event);
  }

  /** The oldest event, or null when none is waiting. */
  public synchronized QueuedEvent poll() {
    return events.poll();
  }
}
