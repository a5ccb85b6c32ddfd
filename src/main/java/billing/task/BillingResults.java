/*
 * Holds fixed billing results, each a response code paired with a debug message, built once
 * through of() when the class loads. Several codes repeat with different messages (5 three times,
 * -2 five times), so telling two results apart takes the message or the constant itself, not just
 * the code.
 */
package billing.task;

/**
 * Results the billing client reports without asking the billing service.
 */
public final class BillingResults {

    /**
     * OK carries an empty debug message rather than null.
     */
    public static final BillingResultData OK = of(0, "");
    public static final BillingResultData SERVICE_TIMEOUT = of(-3, "Timeout communicating with service.");
    public static final BillingResultData SERVICE_DISCONNECTED = of(-1, "Service connection is disconnected.");
    public static final BillingResultData INTERNAL_ERROR = of(6, "An internal error occurred.");
    public static final BillingResultData BILLING_UNAVAILABLE = of(3, "Billing service unavailable on device.");
    public static final BillingResultData CLIENT_CONNECTING = of(5, "Client is already in the process of connecting to billing service.");
    /**
     * EMPTY_SKU_TYPE, EMPTY_PURCHASE_TOKEN and CLIENT_CONNECTING all use code 5; only their
     * messages differ.
     */
    public static final BillingResultData EMPTY_SKU_TYPE = of(5, "SKU type can't be empty.");
    public static final BillingResultData EMPTY_PURCHASE_TOKEN = of(5, "Invalid purchase token.");
    public static final BillingResultData API_VERSION_NOT_SUPPORTED = of(-2, "Client does not support acknowledging purchases.");
    public static final BillingResultData SUBSCRIPTIONS_NOT_SUPPORTED = of(-2, "Client does not support subscriptions.");
    public static final BillingResultData EXTRA_PARAMS_NOT_SUPPORTED = of(-2, "Client does not support extra params.");
    public static final BillingResultData MULTI_ITEM_NOT_SUPPORTED = of(-2, "Client does not support multi-item purchases.");
    public static final BillingResultData OFFER_ID_TOKEN_NOT_SUPPORTED = of(-2, "Client does not support offer id tokens.");

    private BillingResults() {
    }

    /**
     * Builds a new object on each call and assigns its fields directly, so the constants above are
     * shared instances whose fields stay assignable by any caller.
     */
    public static BillingResultData of(int responseCode, String debugMessage) {
        BillingResultData result = new BillingResultData();
        result.responseCode = responseCode;
        result.debugMessage = debugMessage;
        return result;
    }
}
