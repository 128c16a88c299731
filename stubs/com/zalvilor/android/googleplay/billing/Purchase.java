// Stand-in for the Play billing library's purchase (com.zalvilor.android.googleplay.billing): d() = its token.
// See a/d.java.
package com.zalvilor.android.googleplay.billing;

public class Purchase {
    private final String sku;
    private final String token;

    public Purchase(String sku, String token) {
        this.sku = sku;
        this.token = token;
    }

    public String getSku() {
        return sku;
    }

    public String d() {
        return token;
    }

    @Override
    public String toString() {
        return "Purchase:" + sku;
    }
}
