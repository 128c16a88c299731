/*
 * Captures the tx and rx counters as longs and passes both, in that order, to notifyTraffic when
 * run. The manager sees the values as they were when the runnable was created.
 */
package com.anchorfree.vpnsdk.connection;

/**
 * Posted to the main thread, where it hands the service's callback to the manager's listeners.
 */
final class NotifyTrafficRunnable implements Runnable {
    private final RemoteVpnManager manager;
    private final long tx;
    private final long rx;

    private NotifyTrafficRunnable(RemoteVpnManager manager, long tx, long rx) {
        this.manager = manager;
        this.tx = tx;
        this.rx = rx;
    }

    public static Runnable create(RemoteVpnManager manager, long tx, long rx) {
        return new NotifyTrafficRunnable(manager, tx, rx);
    }

    @Override
    public void run() {
        manager.notifyTraffic(tx, rx);
    }
}
