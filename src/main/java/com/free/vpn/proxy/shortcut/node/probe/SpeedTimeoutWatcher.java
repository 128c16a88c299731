/*
 * Watchdog for SpeedTestTask: it busy-waits until the task's done flag is set or the time limit
 * passes. On timeout it claims the report through markDone and reports status 3, with the task's
 * SpeedInfo attached.
 */
package com.free.vpn.proxy.shortcut.node.probe;

class SpeedTimeoutWatcher implements Runnable {
    final SpeedTestTask owner;
    final long startTime;
    final long timeoutMillis;

    SpeedTimeoutWatcher(SpeedTestTask myTask, long startTime, long timeout) {
        this.owner = myTask;
        this.startTime = startTime;
        this.timeoutMillis = timeout;
    }

    @Override
    public void run() {
        while (!owner.done) {
            if (System.currentTimeMillis() - this.startTime > this.timeoutMillis) {
                if (!owner.markDone()) {
                    return;
                }
                // The speed is truncated before comparing: 29.9 becomes 29, under 30, so latency
                // 3000; 30.0 or more gives latency 0.
                if (((int) owner.speedInfo.speed < 30)) {
                    owner.item.setLatency(3000);
                } else {
                    owner.item.setLatency(0);
                }
                owner.item.setResult(owner.speedInfo);
                owner.listener.onResult(3, owner.item);
                owner.cancelTimeout();
                return;
            }
        }
    }
}
