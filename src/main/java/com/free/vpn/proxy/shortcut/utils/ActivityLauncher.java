/*
 * Static helpers that pass calls straight to Context.startActivity and NotificationHelper without
 * any checks, so an intent started from a non-activity Context still needs FLAG_ACTIVITY_NEW_TASK.
 */
package com.free.vpn.proxy.shortcut.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Wraps starting activities and showing notifications.
 */
public class ActivityLauncher {

    public static void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }

    /**
     * The progress value goes to the connect-state notification.
     */
    public static void showNotification(Context context, int notifyId, int progress, String title, String msg) {
        NotificationHelper.showConnectStateNotification(context, notifyId, progress, title, msg);
    }

    /**
     * This variant has no progress and uses the status notification.
     */
    public static void showNotificationSimple(Context context, int notifyId, String title, String msg) {
        NotificationHelper.showStatusNotification(context, notifyId, title, msg);
    }

}
