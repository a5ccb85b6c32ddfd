/*
 * Checked exception carrying an IabResult; both public constructors wrap the response and message
 * in one, whose message becomes the exception message, with an optional cause.
 */
package com.quanevex.billing.google.v3;

public class IabException extends Exception {
    public IabResult result;

    public IabException(int response, String message) {
        this(new IabResult(response, message), null);
    }
    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }
    private IabException(IabResult r, Exception cause) {
        super(r.message, cause);
        result = r;
    }
}
