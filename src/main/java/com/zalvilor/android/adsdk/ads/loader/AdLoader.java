/*
 * Sends one unit's load to every configured platform at once. loadPlatforms rebuilds the platform
 * list from the stored configuration and calls the subclass's loadPlatform for each platform. The
 * subclass calls removePlatform when a platform fails, then checks isAllFailed to learn whether
 * the whole load has failed. getTimeout gives the subclass the unit's wait in ms for its timers.
 */
package com.zalvilor.android.adsdk.ads.loader;

import android.content.Context;

import com.zalvilor.android.adsdk.ads.mediator.config.ConfigUtils;
import com.zalvilor.android.adsdk.ads.mediator.config.PlatFormParser;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.ErrorCode;
import com.zalvilor.android.adsdk.ads.mediator.platform.AdPlatformWrapper;
import com.zalvilor.android.adsdk.ads.util.PrefsStore;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests a unit's configured platforms (the "space" pref: unit → "levSdk", "waitTime" in
 * seconds) all at once. A failed platform is removed; the load has failed once none is left.
 */
public abstract class AdLoader {
    private final Context context;
    private final String placementId;
    private final List<AdPlatformWrapper> platforms = new ArrayList<>();
    /**
     * 0 until loadPlatforms runs. It also stays 0 when the unit has no "waitTime".
     */
    private int timeout;

    public AdLoader(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public abstract void loadPlatform(AdPlatformWrapper platform);

    public void onPlatformFailed(AdPlatformWrapper platform, @ErrorCode int errorCode) {
    }

    /**
     * Reads the configuration afresh and requests each platform; a request may fail (and remove
     * its platform) before this returns.
     */
    public void loadPlatforms() {
        // The pref is read again on every load, so a later initialize takes effect at the next
        // load.
        String space = PrefsStore.getString(context, "space", "");
        // The unit's value is JSON text inside JSON, so it is read as a string and then parsed. An
        // unknown unit gives "" and then an empty object. That leads to a timeout of 0 and no
        // platforms: loadPlatform is never called, and only isAllFailed shows the failure.
        JSONObject unit = ConfigUtils.parseJson(ConfigUtils.getString(ConfigUtils.parseJson(space), placementId));
        // Seconds to milliseconds, for example a waitTime of 8 gives 8000.
        timeout = ConfigUtils.getInt(unit, "waitTime") * 1000;
        platforms.clear();
        // Each parsed entry is copied into the loader's own wrapper type. The list keeps the
        // levSdk order and is not sorted.
        for (com.zalvilor.android.adsdk.ads.mediator.config.AdPlatformWrapper each
                : PlatFormParser.parse(ConfigUtils.getString(unit, "levSdk"), placementId)) {
            platforms.add(new AdPlatformWrapper(each));
        }
        // The loop runs over a copy because loadPlatform may call removePlatform before it
        // returns. Changing the list during its own iteration would throw
        // ConcurrentModificationException.
        for (AdPlatformWrapper platform : new ArrayList<>(platforms)) {
            loadPlatform(platform);
        }
    }

    public void removePlatform(AdPlatformWrapper platform) {
        // Pass the same wrapper that loadPlatform received. Removing one that is not in the list
        // does nothing.
        platforms.remove(platform);
    }

    public boolean isAllFailed() {
        return platforms.isEmpty();
    }

    /**
     * The wait for one platform's answer, in ms.
     */
    public int getTimeout() {
        return timeout;
    }
}
