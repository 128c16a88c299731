/*
 * Probe that always reports latency 0 with status 1, after a two-second sleep when not enabled. It
 * reuses one ServerItem, so every run hands the listener the same object.
 */
package com.free.vpn.proxy.shortcut.node.probe;

import com.free.vpn.proxy.shortcut.node.model.ServerItem;

public class InstantProbeTask extends BaseProbeTask {
    private ServerItem item = new ServerItem();

    @Override
    public void run() {

        if (!isEnabled()) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        this.item.setLatency(0);
        this.listener.onResult(1, this.item);
    }
}
