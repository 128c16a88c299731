/*
 * Processes the outcome of a Play billing purchase started from the play screen. A failure only
 * shows a toast. A success marks the user as purchased in the billing manager and the preferences,
 * tells the VPN manager which SKU was bought, then refreshes the screen from its stored inventory.
 */
package com.free.vpn.proxy.shortcut;

import android.util.Log;
import android.widget.Toast;

import com.free.vpn.proxy.shortcut.base.BaseApplication;
import com.free.vpn.proxy.shortcut.utils.BillingManager;
import com.free.vpn.proxy.shortcut.utils.ConfigPrefs;
import com.free.vpn.proxy.shortcut.vpn.VpnManager;
import com.zalvilor.android.googleplay.billing.Purchase;
import com.zalvilor.android.googleplay.billing.PurchaseHelper;
import com.zalvilor.android.googleplay.billing.PurchaseResult;

class PurchaseFinishedListener implements PurchaseHelper.OnPurchaseFinishedListener {
    final PlayActivity activity;

    PurchaseFinishedListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchaseFinished(PurchaseResult result, Purchase purchase) {
        Log.d("PlayActivity", "Purchase finished:" + result + ", purchase: " + purchase);
        if (result.isFailure()) {
            // A duration of 0 is Toast.LENGTH_SHORT; the purchase argument is never used on this
            // path.
            Toast.makeText(this.activity.getApplicationContext(), R.string.pay_failed, 0).show();
            return;
        }
        // The purchased state is saved in two places, the billing manager and ConfigPrefs, so code
        // reading either one sees the change.
        BillingManager.getInstance(BaseApplication.getInstance()).setPurchased(true);
        ConfigPrefs.setPurchasedVip(true);
        VpnManager.getInstance().purchase(purchase.getSku());
        // The screen re-applies its cached inventory, which is not re-queried here.
        this.activity.applyInventory(this.activity.inventory);
    }
}
