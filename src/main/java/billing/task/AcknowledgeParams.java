package billing.task;

/**
 * The purchase to acknowledge, by its token.
 */
public final class AcknowledgeParams {
    /**
     * The token of the purchase, passed unchanged to acknowledgePurchase.
     */
    public String purchaseToken;
}
