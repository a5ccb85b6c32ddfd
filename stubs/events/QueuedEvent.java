// Stands in for EventBus's internal pending post (package-private in EventBus): an event waiting
// for its subscription.
package events;

public final class QueuedEvent {

  public final SubscriberEntry subscription;
  public final Object event;

  private QueuedEvent(SubscriberEntry subscription, Object event) {
    this.subscription = subscription;
    this.event = event;
  }

  public static QueuedEvent obtain(SubscriberEntry subscription, Object event) {
    // Always a new object here; EventBus reuses released posts from a pool.
    return new QueuedEvent(subscription, event);
  }
}
