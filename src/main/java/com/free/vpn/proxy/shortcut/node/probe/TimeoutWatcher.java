/*
 * Watchdog for ProbeTask: spins until the probe's done flag is set or the limit passes, and on
 * timeout reports latency 3000 with status 2 if it wins markDone.
 */
package com.free.vpn.proxy.shortcut.node.probe;

class TimeoutWatcher implements Runnable {
    final ProbeTask owner;
    final long startTime;
    final long timeoutMillis;

    TimeoutWatcher(ProbeTask myTask, long startTime, long timeout) {
        this.owner = myTask;
        this.startTime = startTime;
        this.timeoutMillis = timeout;
    }

    @Override
    public void run() {
        // spins until the probe finishes or the time is up
        while (!owner.done) {
            if (System.currentTimeMillis() - this.startTime > this.timeoutMillis) {
                // Losing markDone means the request reported since the loop check, so nothing is
                // sent twice.
                if (!owner.markDone()) {
                    return;
                }
                owner.item.setLatency(3000);
                owner.listener.onResult(2, owner.item);
                owner.cancelTimeout();
                return;
            }
        }
    }
}
