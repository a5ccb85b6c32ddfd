// Stands in for EventBus's internal subscription (package-private in EventBus): what an event is
// delivered to.
package events;

public interface SubscriberEntry {
  void deliver(Object event);
}
