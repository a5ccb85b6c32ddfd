// Stands in for the part of EventBus that its internal posters reach (package-private in
// EventBus): the executor posts run on, and delivery of a queued event to its subscription.
package events;

import java.util.concurrent.Executor;

public final class EventDispatcher {

  public final Executor executor;

  public EventDispatcher(Executor executor) {
    this.executor = executor;
  }

  /**
   * No active check here; EventBus skips subscriptions no longer active.
   */
  public final void dispatch(QueuedEvent event) {
    event.subscription.deliver(event.event);
  }
}
