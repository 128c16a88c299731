/*
 * Timer job that, when it fires, gives the owning speed test's item latency 3000 and the owner's
 * SpeedInfo, then reports status 3 to the owner's listener.
 */
package com.free.vpn.proxy.shortcut.node.probe;

import java.util.TimerTask;

class DelayedFailureTask extends TimerTask {
    final SpeedTestTask owner;

    DelayedFailureTask(SpeedTestTask myTask) {
        this.owner = myTask;
    }

    @Override
    public void run() {
        owner.item.setLatency(3000);
        owner.item.setResult(owner.speedInfo);
        owner.listener.onResult(3, owner.item);
    }
}
