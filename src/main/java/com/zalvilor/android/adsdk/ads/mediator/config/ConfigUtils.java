/*
 * Lenient JSON reading. parseObject turns unreadable or null text into an empty object, and
 * getString and getInt return "" or 0 for a null object or a missing key. Callers therefore never
 * see an exception.
 */
package com.zalvilor.android.adsdk.ads.mediator.config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON reading for the stored configuration; unreadable text gives an empty object.
 */
public class ConfigUtils {
    public static JSONObject parseJson(String json) {
        return parseObject(json);
    }

    public static JSONObject parseObject(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }

    public static String getString(JSONObject object, String key) {
        // optString converts a value that is not a string, so the number 8 comes back as "8".
        return object == null ? "" : object.optString(key, "");
    }

    public static int getInt(JSONObject object, String key) {
        // optInt converts numeric text, so "8" gives 8. A non-numeric value gives 0.
        return object == null ? 0 : object.optInt(key, 0);
    }
}
