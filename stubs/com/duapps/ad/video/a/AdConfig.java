/* Stand-in for the DU ad SDK (com.duapps.ad), video ads: the per-position video config. The stand-in has no config server: every
 * position gets a loaded config that allows any network and lets the user close the video. */
package com.duapps.ad.video.a;

import android.content.Context;

public class AdConfig {
    private static final AdConfig DEFAULT = new AdConfig();

    public static AdConfig getConfig(Context context, int position) {
        return DEFAULT;
    }

    public boolean isEmpty() {
        return false;
    }

    public boolean isOnlyWifi(String type) {
        return false;
    }

    public boolean isForceWatching(String type) {
        return false;
    }
}
