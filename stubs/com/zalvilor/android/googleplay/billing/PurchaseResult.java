// Stand-in for the Play billing library's result of a billing call (com.zalvilor.android.googleplay.billing):
// response 0 is success. See a/d.java.
package com.zalvilor.android.googleplay.billing;

public class PurchaseResult {
    private final int response;
    private final String message;

    public PurchaseResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isFailure() {
        return response != 0;
    }

    @Override
    public String toString() {
        return "PurchaseResult:" + response + " " + message;
    }
}
