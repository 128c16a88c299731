/*
 * Turns a unit's levSdk JSON text into platform wrappers. Keys that are missing get defaults, and
 * the result can be filtered by platform id. toParamMap builds the string map that adapters
 * receive. The list keeps the array order; any sorting by priority is up to the caller, through
 * compareTo.
 */
package com.zalvilor.android.adsdk.ads.mediator.config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a unit's "levSdk" list: a JSON array of {platformId, name, type, priority, placementId, appId}.
 */
public class PlatFormParser {
    public static List<AdPlatformWrapper> parse(String levSdk, String unitId) {
        // A null filter keeps every platform.
        return parse(levSdk, unitId, null);
    }

    /**
     * A non-null platids keeps only the platforms it names.
     */
    public static List<AdPlatformWrapper> parse(String levSdk, String unitId, int[] platids) {
        List<AdPlatformWrapper> platforms = new ArrayList<>();
        try {
            // Text that is not a JSON array throws here, and the result is an empty list.
            JSONArray array = new JSONArray(levSdk);
            for (int i = 0; i < array.length(); i++) {
                // An element that is not an object throws and ends the whole parse. Entries before
                // it are kept, and all entries after it are dropped.
                JSONObject item = array.getJSONObject(i);
                AdPlatformWrapper platform = new AdPlatformWrapper();
                // A missing platformId gives 0.
                platform.platformId = item.optInt("platformId");
                platform.platformName = item.optString("name");
                // A missing type defaults to 1, a platform that goes through an adapter.
                platform.type = item.optInt("type", 1);
                // A missing priority defaults to the index, so the third entry gets 2.
                platform.priority = item.optInt("priority", i);
                // Without its own placementId, a platform uses the SDK unit id. This is always the
                // case for the entries that initialize writes.
                platform.placementId = item.optString("placementId", unitId);
                // A missing appId gives "".
                platform.appId = item.optString("appId");
                if (platids == null || contains(platids, platform.platformId)) {
                    platforms.add(platform);
                }
            }
        } catch (JSONException e) {
            // An unreadable list gives no platform.
        }
        return platforms;
    }

    public static List<AdPlatformWrapper> parsePlatForms(String levSdk, String unitId) {
        return parse(levSdk, unitId);
    }

    /**
     * The parameters an adapter receives for one platform.
     */
    public static Map<String, String> toParamMap(AdPlatformWrapper platform) {
        Map<String, String> params = new HashMap<>();
        params.put("placementId", platform.getPlacementId());
        // The id is sent as text, for example 3 becomes "3".
        params.put("platformId", String.valueOf(platform.getPlatformId()));
        return params;
    }

    private static boolean contains(int[] ids, int id) {
        for (int each : ids) {
            if (each == id) {
                return true;
            }
        }
        return false;
    }
}
