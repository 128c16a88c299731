/*
 * Probe that reports only whether the device has a network connection: latency 0 if connected,
 * 3000 if not, always with status 0. When the task is not enabled it first sleeps one second.
 */
package com.free.vpn.proxy.shortcut.node.probe;

import com.free.vpn.proxy.shortcut.base.BaseApplication;
import com.free.vpn.proxy.shortcut.node.model.ServerItem;
import com.free.vpn.proxy.shortcut.utils.NetworkUtils;

public class FastProbeTask extends BaseProbeTask {
    private ServerItem item;

    @Override
    public void run() {

        if (!isEnabled()) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // A new ServerItem per run, so an item a listener kept from an earlier run is not changed
        // by this one.
        this.item = new ServerItem();
        if (NetworkUtils.isConnected(BaseApplication.getInstance().getApplicationContext())) {
            this.item.setLatency(0);
        } else {
            this.item.setLatency(3000);
        }
        // setListener must have been called before run, as the listener is used without a null
        // check.
        this.listener.onResult(0, this.item);
    }
}
