package billing.task;

/**
 * One SKU whose details are asked for.
 */
public final class SkuRequest {
    /**
     * Only this string is sent; SkuDetailsQuery copies it into ITEM_ID_LIST.
     */
    public final String sku;

    public SkuRequest(String sku) {
        this.sku = sku;
    }
}
