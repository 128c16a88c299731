/*
 * Gathers the app and device fields shared by every request and report into a new map on each
 * call, and copies them into a JSONObject when JSON is needed.
 */
package com.zalvilor.android.adsdk.ads.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The device and app fields every request and report carries.
 */
public class CommonParams {
    /**
     * Returns a new HashMap each time, so callers may add entries without changing what other
     * callers get.
     */
    public static Map<String, String> getParams(Context context) {
        Map<String, String> params = new HashMap<>();
        // Reads the stored "app_id" that initialization saves in PrefsStore, and falls back to
        // "NIL" before initialization has run.
        params.put("appId", PrefsStore.getString(context, "app_id", "NIL"));
        params.put("pkg", context.getPackageName());
        params.put("appVersion", versionName(context));
        params.put("os", "android");
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("model", Build.MODEL);
        // Locale.toString gives values such as "en_US", with an underscore.
        params.put("lang", Locale.getDefault().toString());
        return params;
    }

    /**
     * The JSON form has exactly the same keys and values as getParams.
     */
    public static JSONObject toJson(Context context) {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, String> param : getParams(context).entrySet()) {
                json.put(param.getKey(), param.getValue());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    /**
     * Asks the PackageManager about the app's own package.
     */
    private static String versionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // String.valueOf turns a missing versionName into the text "null", while a missing
            // package gives "NIL".
            return String.valueOf(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            return "NIL";
        }
    }
}
