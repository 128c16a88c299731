/*
 * Captures a manager and a JSON string at creation and passes them to notifyConnectionInfo when
 * run. The value delivered is the one captured when the runnable was created, not one read later.
 */
package com.anchorfree.vpnsdk.connection;

/**
 * Posted to the main thread, where it hands the service's callback to the manager's listeners.
 */
final class NotifyConnectionInfoRunnable implements Runnable {
    private final RemoteVpnManager manager;
    private final String json;

    private NotifyConnectionInfoRunnable(RemoteVpnManager manager, String json) {
        this.manager = manager;
        this.json = json;
    }

    public static Runnable create(RemoteVpnManager manager, String json) {
        return new NotifyConnectionInfoRunnable(manager, json);
    }

    @Override
    public void run() {
        manager.notifyConnectionInfo(json);
    }
}
