/*
 * Holds the shared event fields and builds the JSON envelope that subclasses use to turn one event
 * into a full report. Unset string fields read as "NIL", so every key in the report always carries
 * a string.
 */
package com.zalvilor.android.adsdk.ads.report.event;

import android.content.Context;

import com.zalvilor.android.adsdk.ads.util.CommonParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields every report event carries. thirdPartySpIds holds the SDK unit the event is about.
 */
public class RepoEventBase {
    /**
     * Subclasses fill these fields. repoType and cacheable are not written by wrap.
     */
    protected int repoType;
    protected int spaceId;
    protected String thirdPartySpIds;
    protected String platformId;
    protected int typeCode;
    protected boolean cacheable;
    protected String ssnId;

    public int getSpaceId() {
        return spaceId;
    }

    public String getThirdPartySpIds() {
        // This is what EventReporter uses as the unit id, so an event with no unit is looked up
        // under "NIL".
        return thirdPartySpIds == null ? "NIL" : thirdPartySpIds;
    }

    public String getPlatformId() {
        return platformId == null ? "NIL" : platformId;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public String getSsnId() {
        return ssnId == null ? "NIL" : ssnId;
    }

    /**
     * The common device and app fields with this one event as "data".
     */
    protected JSONObject wrap(Context context, JSONObject data) {
        // A fresh object of device and app fields is built per event, so events never share an
        // envelope.
        JSONObject join = CommonParams.toJson(context);
        try {
            // Writes into the caller's data object itself. Example: spaceId 3 with everything else
            // unset adds spaceId 3, thirdPartySpIds "NIL", platformId "NIL", typeCode 0, ssnId
            // "NIL" and count 1.
            data.put("spaceId", getSpaceId()).put("thirdPartySpIds", getThirdPartySpIds()).put("platformId", getPlatformId())
                    .put("typeCode", getTypeCode()).put("ssnId", getSsnId()).put("count", 1);
            // The result looks like {"appId":…, …, "data":[{…}]}: always an array with this one
            // event.
            join.put("data", new JSONArray().put(data));
        } catch (JSONException e) {
            // These puts use fixed non-null keys and int or string values, so a JSONException
            // cannot occur here. It is rethrown unchecked so that no checked exception is
            // declared.
            throw new IllegalStateException(e);
        }
        return join;
    }
}
