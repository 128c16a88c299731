/*
 * Probe that reports a new ServerItem with latency 0 and status 4, after sleeping 2.5 seconds when
 * not enabled; it makes no network check.
 */
package com.free.vpn.proxy.shortcut.node.probe;

import com.free.vpn.proxy.shortcut.node.model.ServerItem;

public class SimpleProbeTask extends BaseProbeTask {
    private ServerItem item = null;

    @Override
    public void run() {

        if (!isEnabled()) {
            try {
                Thread.sleep(2500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        this.item = new ServerItem();
        this.item.setLatency(0);
        this.listener.onResult(4, this.item);
    }
}
