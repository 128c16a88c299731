// Stand-in for the in-house Play billing library (com.zalvilor.android.googleplay, shrunk): d is its billing
// helper, a_2 its purchase-finished listener. Billing is not rebuilt: the stand-in lists the SKUs it is asked
// for (titles and prices from its small catalogue below), reports no purchase, and ends a purchase flow as the
// user cancelling. Only a test's own calls change that: setPurchase(sku) sets a purchase of that SKU (its flow
// pays, the inventory reports it; null clears it), setAvailable(false) plays a device without Play billing.
package com.zalvilor.android.googleplay.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zalvilor.android.googleplay.billing.Purchase;
import com.zalvilor.android.googleplay.billing.PurchaseResult;

import java.util.ArrayList;
import java.util.List;

public class d {
    /** sku, title, price */
    private static final String[][] CATALOGUE = {
            {"vpn.v1.sub.monthly", "Monthly VIP (Free VPN Proxy)", "$4.99"},
            {"vpn.v1.sub.3months", "3 Months VIP (Free VPN Proxy)", "$11.99"},
            {"vpn.v1.sub.6months", "6 Months VIP (Free VPN Proxy)", "$19.99"},
            {"vpn.v1.sub.yearly", "12 Months VIP (Free VPN Proxy)", "$29.99"},
    };
    private static boolean available = true;
    private static String purchasedSku;
    private boolean setupDone;

    public d(Context context) {
    }

    public static synchronized void setAvailable(boolean isAvailable) {
        available = isAvailable;
    }

    public static synchronized void setPurchase(String sku) {
        purchasedSku = sku;
    }

    public synchronized boolean startSetup() {
        setupDone = available;
        return setupDone;
    }

    public synchronized boolean isSetupDone() {
        return setupDone && available;
    }

    /** The details of the asked SKUs that the catalogue knows, and the purchases owned among them (all when null). */
    public synchronized j queryInventory(List<String> skus) {
        List<m> details = new ArrayList<>();
        List<Purchase> purchases = new ArrayList<>();
        for (String[] row : CATALOGUE) {
            if (skus == null || skus.contains(row[0])) {
                details.add(new m(row[0], "subs", row[1], row[2]));
                if (row[0].equals(purchasedSku)) {
                    purchases.add(new Purchase(row[0], "token." + row[0]));
                }
            }
        }
        return new j(details, purchases);
    }

    public void launchPurchaseFlow(Activity activity, String sku, String type, int requestCode, a_2 listener, String payload) {
        boolean paid;
        synchronized (d.class) {
            paid = isSetupDone() && sku.equals(purchasedSku);
        }
        if (paid) {
            listener.onPurchaseFinished(new PurchaseResult(0, "Success"), new Purchase(sku, "token." + sku));
        } else {
            listener.onPurchaseFinished(new PurchaseResult(-1005, "User canceled"), null);
        }
    }

    /** No flow of this stand-in waits for an activity result. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public interface a_2 {
        void onPurchaseFinished(PurchaseResult result, Purchase purchase);
    }
}
