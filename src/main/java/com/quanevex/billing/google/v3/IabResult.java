package com.quanevex.billing.google.v3;

/**
 * Outcome of an in-app billing operation: the response code (0 is success; negative codes are
 * IabHelper's own) and a message that names the code.
 */
public class IabResult {
    public int response;
    public String message;

    public IabResult(int response, String message) {
        this.response = response;
        // A blank or null message is replaced by the code's description; otherwise the description
        // follows the message in brackets, so the code is always named.
        if (message == null || message.trim().length() == 0) {
            this.message = IabHelper.getResponseDesc(response);
        } else {
            this.message = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
        }
    }

    public boolean isSuccess() {
        return response == 0;
    }

    @Override
    public String toString() {
        return "IabResult: " + message;
    }
}
