/*
 * Holds one exception and hands it to the manager's onRemoteError when run. Creating it does
 * nothing, so the error reaches listeners only once the runnable executes.
 */
package com.anchorfree.vpnsdk.connection;

/**
 * Posted to the main thread, where it hands the service's callback to the manager's listeners.
 */
final class NotifyErrorRunnable implements Runnable {
    private final RemoteVpnManager manager;
    private final Exception error;

    private NotifyErrorRunnable(RemoteVpnManager manager, Exception error) {
        this.manager = manager;
        this.error = error;
    }

    public static Runnable create(RemoteVpnManager manager, Exception error) {
        return new NotifyErrorRunnable(manager, error);
    }

    @Override
    public void run() {
        manager.onRemoteError(error);
    }
}
