/*
 * Thin wrappers over ConfigUtils. parse gives an empty object for unreadable text. findUnit
 * returns the unit's entry as JSON text, or "" if the unit is absent, and that text must be parsed
 * again before getInt can read it.
 */
package com.zalvilor.android.adsdk.ads.mediator.config;

import org.json.JSONObject;

/**
 * Reads ConfigCache's unit configuration: the whole config, one unit's entry, one value of it.
 */
public class ConfigParser {
    public static JSONObject parse(String json) {
        return ConfigUtils.parseObject(json);
    }

    public static String findUnit(JSONObject config, String unitId) {
        return ConfigUtils.getString(config, unitId);
    }

    public static int getInt(JSONObject unit, String key) {
        return ConfigUtils.getInt(unit, key);
    }
}
