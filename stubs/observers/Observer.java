// Stands in for the observer interface of a library the billing UI was built with (not identified):
// DeferredAction's second kind hands an Update to an Observer.
package observers;

public interface Observer {
    void onUpdate(Update update);
}
