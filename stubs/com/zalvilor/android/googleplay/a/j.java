// Stand-in for the Play billing library's inventory (com.zalvilor.android.googleplay, shrunk name a.j):
// a(sku) = the SKU's details, b(sku) = its purchase, each null when absent. See a/d.java.
package com.zalvilor.android.googleplay.a;

import com.zalvilor.android.googleplay.billing.Purchase;

import java.util.List;

public class j {
    private final List<m> details;
    private final List<Purchase> purchases;

    j(List<m> details, List<Purchase> purchases) {
        this.details = details;
        this.purchases = purchases;
    }

    public m a(String sku) {
        for (m item : details) {
            if (item.a().equals(sku)) {
                return item;
            }
        }
        return null;
    }

    public Purchase b(String sku) {
        for (Purchase purchase : purchases) {
            if (purchase.getSku().equals(sku)) {
                return purchase;
            }
        }
        return null;
    }

    public boolean hasPurchases() {
        return !purchases.isEmpty();
    }
}
