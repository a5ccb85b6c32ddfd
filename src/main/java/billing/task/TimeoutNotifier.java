package billing.task;

/**
 * Runs when a billing call took too long: tells its listener of the timeout. Kind 0 is an
 * AcknowledgeListener, kind 1 a SkuDetailsResponseListener.
 */
public final class TimeoutNotifier implements Runnable {
    public final Object listener;
    public final int kind;

    public TimeoutNotifier(Object listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 0 is handled as 1. A listener whose type does not match its kind
        // throws ClassCastException.
        switch (kind) {
            case 0:
                ((AcknowledgeListener) listener).onAcknowledged(BillingResults.SERVICE_TIMEOUT);
                return;
            default:
                ((SkuDetailsResponseListener) listener).onSkuDetailsResponse(BillingResults.SERVICE_TIMEOUT, null);
        }
    }
}
