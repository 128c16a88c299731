/*
 * Builds the report of one ad event. The constructor fills the base class's unit, platform,
 * session and type code fields, and puts the event name, placement id and content id into a
 * private JSON object. Subclasses add their own keys through put. toJson passes a copy of that
 * object to the base class's wrap. All events ask for neither a retry nor caching.
 */
package com.zalvilor.android.adsdk.ads.common.event;

import android.content.Context;

import com.zalvilor.android.adsdk.ads.report.event.RepoEvent;
import com.zalvilor.android.adsdk.ads.report.event.RepoEventBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One interstitial event of a unit on one platform (sdkType).
 */
public class AdEvent extends RepoEventBase implements RepoEvent {
    private final JSONObject data = new JSONObject();

    /**
     * Package-private, so only the event subclasses here can build an event. The platform id is
     * kept as text, for example 3 becomes "3". A null placementId or contentId leaves its key out.
     */
    AdEvent(String eventName, int sdkType, String unitId, String placementId, String ssnId, int typeCode, String contentId) {
        this.thirdPartySpIds = unitId;
        this.platformId = String.valueOf(sdkType);
        this.ssnId = ssnId;
        this.typeCode = typeCode;
        put("eventname", eventName);
        put("placementId", placementId);
        put("cntId", contentId);
    }

    /**
     * final, so every subclass writes through this one path. A JSONException is turned into an
     * unchecked IllegalStateException, so constructors declare no exception.
     */
    final void put(String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public JSONObject toJson(Context context) {
        try {
            // The toString round trip makes a separate copy. Whatever the returned object goes
            // through never changes data, so toJson gives the same content each time.
            return wrap(context, new JSONObject(data.toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean shouldRetry() {
        return false;
    }

    @Override
    public boolean shouldCache() {
        return false;
    }
}
