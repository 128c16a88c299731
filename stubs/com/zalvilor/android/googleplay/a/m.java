// Stand-in for the Play billing library's SKU details under its shrunk name (com.zalvilor.android.googleplay.a.m):
// the same thing as billing.SkuDetails, which carries it. See a/d.java.
package com.zalvilor.android.googleplay.a;

import com.zalvilor.android.googleplay.billing.SkuDetails;

public class m extends SkuDetails {
    m(String sku, String type, String title, String price) {
        super(sku, type, title, price);
    }
}
