// Stand-in for the Hydra VPN SDK (com.anchorfree.hydrasdk), which is not published: reconnect settings: how many times one connection
// may be brought back after it was lost (the config), and whether PAUSED is hidden from listeners.
package com.anchorfree.hydrasdk.reconnect;

public class ReconnectSettings {
    private final int reconnects;
    private final boolean pausedStateHidden;

    public ReconnectSettings(int reconnects, boolean pausedStateHidden) {
        this.reconnects = reconnects;
        this.pausedStateHidden = pausedStateHidden;
    }

    public int getConfig() {
        return reconnects;
    }

    public boolean isPausedStateHidden() {
        return pausedStateHidden;
    }
}
