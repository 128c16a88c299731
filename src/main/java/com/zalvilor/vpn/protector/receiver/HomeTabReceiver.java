/*
 * Filters close-system-dialogs broadcasts by their reason extra and hands matching ones to the
 * subclass's onHomeTab.
 */
package com.zalvilor.vpn.protector.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered for ACTION_CLOSE_SYSTEM_DIALOGS; calls onHomeTab when the dialogs close because the
 * Home or Recents key was pressed.
 */
public abstract class HomeTabReceiver extends BroadcastReceiver {
    private static final String KEY_REASON = "reason";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            String reason = intent.getStringExtra(KEY_REASON);
            // Comparing from the constant side means a missing reason extra, which comes back
            // null, is ignored instead of throwing.
            if ("homekey".equals(reason) || "recentapps".equals(reason)) {
                onHomeTab();
            }
        }
    }

    public abstract void onHomeTab();
}
