package com.free.vpn.proxy.shortcut.node.probe;

import com.free.vpn.proxy.shortcut.node.model.ServerItem;

public abstract class BaseProbeTask implements Runnable {
    public boolean enabled;
    protected Listener listener = null;

    /**
     * Once a listener is set, later calls leave it unchanged.
     */
    public void setListener(Listener listener) {
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Each task type reports its own status: 0 fast, 1 instant, 2 probe, 3 speed test, 4 simple.
     */
    public interface Listener {
        void onResult(int status, ServerItem item);
    }
}
