/*
 * Posts and cancels the app's notifications on one low-importance channel. Each public method
 * builds through builder, which sets the shared icon, texts and tap target, and posts through
 * manager, which creates the channel on first use on Android O and later. The caller's id decides
 * which earlier notification a new one replaces. Connect-state and status notifications open the
 * app's launch activity, the location one opens the fake-location screen.
 */
package com.free.vpn.proxy.shortcut.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.free.vpn.proxy.shortcut.FakeLocationActivity;
import com.free.vpn.proxy.shortcut.R;

public class NotificationHelper {
    private static final String CHANNEL_ID = "vpn_state";

    private static NotificationManager manager(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is looked up on every call and created only when absent, so repeated posts
        // keep a single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && nm.getNotificationChannel(CHANNEL_ID) == null) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        return nm;
    }

    private static Notification.Builder builder(Context context, String title, String msg, Intent tap) {
        // Every tap target uses request code 0, and FLAG_UPDATE_CURRENT reuses an existing equal
        // pending intent with new extras, so the connect-state and status notifications share one
        // PendingIntent for the launch intent.
        PendingIntent pi = PendingIntent.getActivity(context, 0, tap, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        return builder.setSmallIcon(android.R.drawable.ic_secure)
                .setContentTitle(title)
                .setContentText(msg)
                .setContentIntent(pi);
    }

    private static Intent launchIntent(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /**
     * state 2: connecting (indeterminate progress), 1: connected, 0: not connected.
     */
    public static void showConnectStateNotification(Context context, int id, int state, String title, String msg) {
        // Only state 0 lets the user swipe the notification away; connecting and connected stay
        // ongoing.
        Notification.Builder b = builder(context, title, msg, launchIntent(context)).setOngoing(state != 0);
        if (state == 2) {
            b.setProgress(0, 0, true);
        }
        manager(context).notify(id, b.build());
    }

    public static void showStatusNotification(Context context, int id, String title, String msg) {
        // Auto-cancel removes this one once it is tapped.
        manager(context).notify(id, builder(context, title, msg, launchIntent(context)).setAutoCancel(true).build());
    }

    /**
     * A tap opens the fake-location screen, which then offers to stop mocking.
     */
    public static void showLocationNotification(Context context, int id, String title, String msg) {
        Intent tap = new Intent(context, FakeLocationActivity.class)
                .putExtra("NOTIFY_REQUEST_CODE", 3001)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        manager(context).notify(id, builder(context, title, msg, tap).setOngoing(true).build());
    }

    public static void cancelNotification(Context context, int id) {
        manager(context).cancel(id);
    }
}
