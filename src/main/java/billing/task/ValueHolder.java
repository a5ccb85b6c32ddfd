package billing.task;

/**
 * Holds one value while a request is built; kind tells what the value is (1: a SKU).
 */
public final class ValueHolder {
    public final int kind;
    /**
     * Not final, because it is set after construction while the request is built.
     */
    public Object value;

    public ValueHolder(int kind) {
        this.kind = kind;
    }
}
