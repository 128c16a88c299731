/*
 * Holds the settings for the VPN status notification. Objects are built only through a nested
 * builder with a private constructor, so create() is the only way to get one. create() returns a
 * config with suppression on and every other setting at its default: null title and large icon,
 * icon id 0, and the no-network notice off.
 */
package com.anchorfree.hydrasdk.vpnservice.notification;

import android.graphics.Bitmap;

public class NotificationConfig {
    private final String title;
    private final Bitmap largeIcon;
    private final boolean suppressed;
    /**
     * Zero means no custom icon, and the drawable named ic_vpn is used instead. The constructor
     * always overwrites this initializer.
     */
    private int iconResId = 0;
    private final boolean showOnNoNetwork;

    private NotificationConfig(NotificationConfigBuilder builder) {
        title = builder.title;
        largeIcon = builder.largeIcon;
        suppressed = builder.suppressed;
        iconResId = builder.iconResId;
        showOnNoNetwork = builder.showOnNoNetwork;
    }

    String getTitle() {
        return title;
    }

    Bitmap getLargeIcon() {
        return largeIcon;
    }

    boolean isSuppressed() {
        return suppressed;
    }

    public static NotificationConfig create() {
        return new NotificationConfigBuilder().suppress().build();
    }

    public int getIconResId() {
        return iconResId;
    }

    public boolean isShowOnNoNetwork() {
        return showOnNoNetwork;
    }

    public static final class NotificationConfigBuilder {
        private String title;
        private Bitmap largeIcon;
        private boolean suppressed;
        private int iconResId;
        private boolean showOnNoNetwork;

        private NotificationConfigBuilder() {}

        /**
         * Suppression only stops the connected notification. The connection-lost notification
         * depends on showOnNoNetwork alone.
         */
        public NotificationConfigBuilder suppress() {
            this.suppressed = true;
            return this;
        }

        public NotificationConfig build() {
            return new NotificationConfig(this);
        }
    }
}
