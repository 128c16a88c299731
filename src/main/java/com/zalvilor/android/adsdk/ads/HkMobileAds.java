/*
 * Writes one fixed configuration for every given unit into shared preferences and into
 * ConfigCache, then posts success to the main thread. The loaders, parsers and interstitial read
 * that configuration back later. Each unit's entry holds the wait time, reporting and frequency
 * switches, the banner refresh time and a "levSdk" list of platforms whose priority is their index
 * in PLATFORMS. initialize also registers AdBaseActivity, so the foreground activity is tracked
 * from then on. It never fails, and onInitFail is never called here.
 */
package com.zalvilor.android.adsdk.ads;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalvilor.android.adsdk.AdSdk;
import com.zalvilor.android.adsdk.ads.common.ConfigCache;
import com.zalvilor.android.adsdk.ads.core.AdBaseActivity;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.util.PrefsStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts the SDK: stores the configuration of the given units (wait time, reporting off, no
 * frequency cap, banner refresh time, the platforms to try in order) where the mediation and the
 * interstitial read it, then reports success on the main thread.
 */
public class HkMobileAds {
    /**
     * Written as "waitTime". AdLoader multiplies it by 1000, so 8 becomes an 8000 ms wait for each
     * platform.
     */
    static final int WAIT_TIME_SECONDS = 8;
    static final int BANNER_REFRESH_SECONDS = 30;
    /**
     * The order sets priority: HAWK gets 0, ADMOB 1, and so on to BAIDU 4. A lower priority is
     * tried first.
     */
    static final int[] PLATFORMS = {HawkAdPlatform.PlatForms.HAWK.id, HawkAdPlatform.PlatForms.ADMOB.id,
            HawkAdPlatform.PlatForms.FACEBOOK.id, HawkAdPlatform.PlatForms.MOPUB.id, HawkAdPlatform.PlatForms.BAIDU.id};

    public interface InitListener {
        void onInitSuccess();

        void onInitFail(int errorCode);
    }

    public static void openLog() {
        AdSdk.DEBUG = true;
    }

    /**
     * Every unit id gets the same entry. With no unit ids, "space" is stored as "{}", and every
     * later load finds no platforms.
     */
    public static void initialize(Context context, final InitListener listener, String appKey, String... unitIds) {
        JSONObject space = new JSONObject();
        try {
            for (String unitId : unitIds) {
                // The entry is stored as JSON text inside JSON, not as a nested object. AdLoader
                // reads it with getString and parses it again, so both sides must keep this form.
                space.put(unitId, unitConfig().toString());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        PrefsStore.putString(context, "app_id", appKey);
        PrefsStore.putString(context, "space", space.toString());
        PrefsStore.putInt(context, "adSwitch", 1);
        PrefsStore.putBoolean(context, "is_init_config", true);
        // The same text as the "space" pref, held in memory for ConfigParser.
        ConfigCache.configData = space.toString();
        // The callbacks are registered only when the application context is an Application.
        if (context.getApplicationContext() instanceof Application) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new AdBaseActivity());
        }
        // Success is posted, not called directly. When initialize runs on the main thread, the
        // callback therefore comes after initialize has returned. listener must not be null.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitSuccess();
            }
        });
    }

    /**
     * Read from preferences, so it stays true across process restarts once initialize has run.
     */
    public static boolean isInitConfigSuccess(Context context) {
        return PrefsStore.getBoolean(context, "is_init_config", false);
    }

    private static JSONObject unitConfig() throws JSONException {
        JSONArray levSdk = new JSONArray();
        for (int i = 0; i < PLATFORMS.length; i++) {
            int id = PLATFORMS[i];
            // Type 1 marks a platform that goes through an adapter, not the SDK's own server (type
            // 2). No placementId is written, so PlatFormParser falls back to the unit id.
            levSdk.put(new JSONObject().put("platformId", id).put("name", platformName(id)).put("type", 1).put("priority", i));
        }
        // isReport 0 and frequency 0 switch off reporting and the frequency cap. The refresh time
        // goes in as "adFreqTime".
        return new JSONObject().put("waitTime", WAIT_TIME_SECONDS).put("isReport", 0).put("frequency", 0)
                .put("adFreqTime", BANNER_REFRESH_SECONDS).put("levSdk", levSdk);
    }

    /**
     * Returns the enum constant's name for a known id. An id matching no constant comes back as
     * its digits, for example 7 gives "7".
     */
    private static String platformName(int id) {
        for (HawkAdPlatform.PlatForms platform : HawkAdPlatform.PlatForms.values()) {
            if (platform.id == id) {
                return platform.name();
            }
        }
        return String.valueOf(id);
    }
}
