package com.free.vpn.proxy.shortcut.node.probe;

import com.free.vpn.proxy.shortcut.node.model.ServerItem;

public abstract class BaseProbeTask implements Runnable {
    /**
     * The URL that the HTTP checks (ProbeTask, SpeedTestTask) fetch; a test may point it at a local
     * server.
     */
    public static volatile String probeUrl = "https://download.microsoft.com/download/7/1/7/7179A150-F2D2-4502-9D70-4B59EA148EAA/IE11-Windows6.1-x64-en-us.exe";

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
