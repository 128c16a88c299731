// Stand-in for the Play billing library's helper type (com.zalvilor.android.googleplay.billing): its
// purchase-finished listener is the same listener as the shrunk a.d.a_2. See a/d.java.
package com.zalvilor.android.googleplay.billing;

import com.zalvilor.android.googleplay.a.d;

public class PurchaseHelper {
    public interface OnPurchaseFinishedListener extends d.a_2 {
    }
}
