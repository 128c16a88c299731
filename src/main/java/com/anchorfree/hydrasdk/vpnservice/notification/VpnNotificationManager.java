/*
 * Shows and clears ongoing status-bar notifications in response to VPN state changes and errors.
 * Id 1 is the connected status: it is posted on CONNECTED unless the config suppresses it, and
 * cancelled on PAUSED or IDLE. Id 2 is the connection-lost status. Its flag is kept in
 * PreferenceStore under hydra_pref_connection_lost, so a newly constructed manager shows id 2
 * again while the flag is still 1. Reaching CONNECTING_VPN or CONNECTED resets the flag to 0 and
 * cancels id 2. Both notifications go through buildNotification, which takes title, icons and tap
 * action from the config or falls back to app defaults.
 */
package com.anchorfree.hydrasdk.vpnservice.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import com.anchorfree.hydrasdk.ResourceUtils;
import com.anchorfree.hydrasdk.callbacks.VpnStateListener;
import com.anchorfree.hydrasdk.error.ErrorCodeException;
import com.anchorfree.hydrasdk.store.PreferenceStore;
import com.anchorfree.hydrasdk.utils.AppUtils;
import com.anchorfree.hydrasdk.utils.Logger;
import com.anchorfree.hydrasdk.vpnservice.VPNState;

/**
 * Manage User View control via notification bar icon Ongoing notification
 */
public class VpnNotificationManager implements VpnStateListener {

	private final Logger log = Logger.create(VpnNotificationManager.class);
	private final Context context;
	private final NotificationManager notificationManager;
	private final NotificationConfig config;
    /**
     * Set once in the constructor and used to store the connection-lost flag across manager
     * instances.
     */
    PreferenceStore preferences;

	public VpnNotificationManager( Context context, NotificationConfig config) {
		this.context = context;
		this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		this.config = config;

        preferences = PreferenceStore.getInstance(context);
        // Defaults to 0 when the flag was never written, so nothing is posted here in that case.
        long lostConnectionNotificationStatus = preferences.getLong("hydra_pref_connection_lost", 0L);

        // Only the exact value 1 restores notification 2. Rewriting 1 inside
        // showConnectionLostNotification has no further effect.
        if(lostConnectionNotificationStatus == 1L){
            showConnectionLostNotification();
        }
    }

    @Override
    public void vpnError(ErrorCodeException e) {
        // 181: the connection was lost and is being restarted
        if(e.getCode() == 181){
            showConnectionLostNotification();
        }
    }

    private void showConnectionLostNotification() {
        log.info("Connection lost, wait for connection to restart");
        // The flag is stored even when the config hides the notice, so a later manager still sees
        // the lost state.
        preferences.edit()
                .putLong("hydra_pref_connection_lost", 1L)
                .commit();

        // A null config, or showOnNoNetwork false (the create() default), skips posting. Id 2 is
        // separate from id 1, so both can be visible at once.
        if (config != null && config.isShowOnNoNetwork()) {
            String connectionLost = context.getString(
                    ResourceUtils.getIdentifier(context.getResources(), context.getPackageName(), "string", "state_nonetwork"));
            notificationManager.notify(2, buildNotification(connectionLost));
        }
    }

    @Override
    public void vpnStateChanged(VPNState state){
        manageNotification(state);
        // manageNotification runs first, so on CONNECTED id 1 is posted before id 2 is cancelled
        // and the flag cleared.
        if(state == VPNState.CONNECTING_VPN || state == VPNState.CONNECTED){
            preferences.edit()
                    .putLong("hydra_pref_connection_lost", 0L)
                    .commit();
            notificationManager.cancel(2);
        }
    }


    /**
     * Only CONNECTED, PAUSED and IDLE act on notification 1. Every other state leaves it as it is.
     */
    private void manageNotification(VPNState state) {
        log.debug("manageNotification: state %s", state.toString());
        switch (state) {
            case CONNECTED: {
                // A null config counts as not suppressed, so the notification is shown.
                if (shouldNotify()) {
                    log.info("manageNotification: post notification");
                    String connected = context.getString(
                            ResourceUtils.getIdentifier(context.getResources(), context.getPackageName(), "string", "state_connected"));

                    Notification notification = buildNotification(connected);
                    notificationManager.notify(1, notification);

                }
                return;
            }
            case PAUSED: {
                log.info("manageNotification: pause notification");
                notificationManager.cancel(1);
                return;
            }
            case IDLE: {
                log.info("manageNotification: cancel notification");
                notificationManager.cancel(1);
                return;
            }
            default: {
            }
        }
    }

    /**
     * Ongoing, so the user cannot swipe it away. Both ids use this path and differ only in content
     * text.
     */
    private Notification buildNotification(String contentText) {
        Notification.Builder notificationBuilder = new Notification.Builder(context)
                .setSmallIcon(getIconResId())
                .setContentTitle(resolveTitle())
                .setContentText(contentText)
                .setContentIntent(createLaunchIntent(context))
                .setLargeIcon(resolveLargeIcon())
                .setOngoing(true);

        return finishNotification(notificationBuilder);
    }

    /**
     * Example: a config iconResId of 0, or a null config, falls back to the drawable resource
     * named ic_vpn in the app package.
     */
    private int getIconResId() {
        return (config != null && config.getIconResId() != 0) ?
                config.getIconResId() :
                ResourceUtils.getIdentifier(context.getResources(), context.getPackageName(), "drawable", "ic_vpn");
    }

    private boolean shouldNotify() {
        return config == null || !config.isSuppressed();
    }

    /**
     * A null or empty configured title falls back to the application name.
     */
    private String resolveTitle() {
        return (config != null && !TextUtils.isEmpty(config.getTitle())) ?
                config.getTitle() :
                AppUtils.getAppName(context);
    }

    /**
     * May return null when no config icon is set and the app icon is unavailable. setLargeIcon
     * then receives null.
     */
    private Bitmap resolveLargeIcon() {
        Bitmap bm;
        if (config != null && config.getLargeIcon() != null) {
            bm = config.getLargeIcon();
        } else {
            Drawable drawable = AppUtils.getAppIcon(context);
            bm = (drawable != null) ? AppUtils.drawableToBitmap(drawable) : null;
        }

        return bm;
    }

    /**
     * Builds a tap action that reopens the app's launcher activity; CLEAR_TOP with SINGLE_TOP
     * reuses an existing instance instead of stacking a new one. Returns null when the package has
     * no launch intent or the lookup throws, leaving the notification without a content intent.
     */
    PendingIntent createLaunchIntent(Context context){
        PackageManager pm = context.getPackageManager();
        try {
            Intent launch =
                    pm.getLaunchIntentForPackage(context.getApplicationContext().getPackageName());
            if(launch != null){
                launch.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                );

                // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls share one
                // PendingIntent, updating its extras.
                return PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        } catch (Exception e) {
            log.error(e);
        }
        return null;
    }

    /**
     * Notification.Builder.build() exists from API 16 (Jelly Bean); older platforms need the
     * deprecated getNotification().
     */
    private Notification finishNotification(Notification.Builder notificationBuilder) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return notificationBuilder.build();
        } else {
            return notificationBuilder.getNotification();
        }

    }
}
