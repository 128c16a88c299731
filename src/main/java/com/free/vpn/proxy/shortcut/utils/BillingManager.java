/*
 * Process-wide singleton around the helper object. Construction starts setup. queryInventory
 * records the SKUs it was asked for, queries on the calling thread once ready, and posts the
 * result to the listener on the main thread. ensureSetup retries setup and replays the last query.
 * The purchased flag is raised by any inventory with purchases or by setPurchased, and no query
 * clears it. Purchase flows and their activity results pass straight to the helper.
 */
package com.free.vpn.proxy.shortcut.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.zalvilor.android.googleplay.a.d;
import com.zalvilor.android.googleplay.a.j;

import java.util.List;

/**
 * The app's one entry to Play billing: sets the billing helper up, queries the inventory for the
 * inventory listener (on the UI thread) and runs purchase flows.
 */
public class BillingManager {
    private static BillingManager instance;

    private final d helper;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnInventoryListener inventoryListener;
    private List<String> skus;
    private boolean purchased;

    private BillingManager(Context context) {
        helper = new d(context);
        helper.startSetup();
    }

    /**
     * Synchronized so two threads cannot each create an instance; keeping the application context
     * avoids holding on to an activity.
     */
    public static synchronized BillingManager getInstance(Context context) {
        if (instance == null) {
            instance = new BillingManager(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isReady() {
        return helper.isSetupDone();
    }

    /**
     * Sets billing up again if it is not ready; once it is, the listener gets the inventory of the
     * SKUs asked for last.
     */
    public void ensureSetup() {
        // Nothing happens when already ready; the last query is replayed only when startSetup
        // returns true and a listener is set.
        if (!isReady() && helper.startSetup() && inventoryListener != null) {
            queryInventory(skus);
        }
    }

    /**
     * Queries the details of the given SKUs (none asked: purchases only) and the owned purchases.
     */
    public void queryInventory(List<String> skus) {
        // Stored before the readiness check, so ensureSetup can replay these SKUs later.
        this.skus = skus;
        if (!isReady()) {
            return;
        }
        final j inventory = helper.queryInventory(skus);
        // Only ever set to true here; an inventory without purchases leaves an earlier true in
        // place.
        if (inventory.hasPurchases()) {
            purchased = true;
        }
        // The listener is read when the runnable runs, so one set after the post still gets the
        // result, and one cleared by then gets nothing.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (inventoryListener != null) {
                    inventoryListener.onInventoryReady(inventory);
                }
            }
        });
    }

    public void setInventoryListener(OnInventoryListener listener) {
        this.inventoryListener = listener;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    /**
     * Returns the helper's answer about whether it handled this result.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return helper.handleActivityResult(requestCode, resultCode, data);
    }

    public void launchPurchaseFlow(Activity activity, String sku, String type, int requestCode,
                                   d.a_2 listener, String payload) {
        helper.launchPurchaseFlow(activity, sku, type, requestCode, listener, payload);
    }

    public interface OnInventoryListener {
        void onInventoryReady(j inventory);
    }
}
