/*
 * Mutable pair of a numeric response code and a debug message.
 */
package billing.task;

public final class BillingResultData {
    public int responseCode;
    public String debugMessage;
}
