// Stands in for EventBus's internal poster interface (package-private in EventBus).
package events;

public interface EventPoster {
  void enqueue(SubscriberEntry subscription, Object event);
}
