/*
 * Report event for an app-level load across third-party spaces. It uses repoType 21 and emits a
 * POLY_APP_LOAD record with loadSpCount inside the common JSON envelope. It is neither retried nor
 * cached.
 */
package com.zalvilor.android.adsdk.ads.report.event;

import android.content.Context;

import com.zalvilor.android.adsdk.AdSdkConfig;
import com.zalvilor.android.adsdk.ads.util.AdLog;
import com.zalvilor.android.adsdk.ads.util.CommonParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RepoAppRequestEvent extends RepoEventBase implements RepoEvent {
    private int loadSpCount;
    private JSONObject units;

    /**
     * units must be non-null when AdSdkConfig.debug is on, because the log calls units.toString().
     * spaceId is not assigned here, so toJson writes whatever value the base class holds.
     */
    public RepoAppRequestEvent(int typeCode,  JSONObject units,String spIds, int loadSpCount) {
        if(AdSdkConfig.debug){
            AdLog.logDebug(true,"repoAdEvent RepoAppRequest:repoType="+21+" unitCount:" + units.toString());
        }
        repoType = 21;
        this.typeCode = typeCode;
        this.thirdPartySpIds = spIds;
        this.loadSpCount = loadSpCount;
        this.units = units;
    }
    public int getLoadSpCount() {
        return loadSpCount;
    }

    @Override
    public JSONObject toJson(Context context) {
        // Same shape as the other events: one record with count 1, placed as the only entry of a
        // "data" array on the common JSON. A JSONException is printed and the partial result
        // returned. units is not included.
        JSONObject data = new JSONObject();
        try {
            data.put("eventname","POLY_APP_LOAD");
            data.put("spaceId",getSpaceId());
            data.put("typeCode",getTypeCode());
            data.put("thirdPartySpIds",getThirdPartySpIds());
            data.put("count",1);
            data.put("loadSpCount",getLoadSpCount());
        }catch (JSONException e){
            e.printStackTrace();
        }
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(data);
        JSONObject join = CommonParams.toJson(context);
        try {
            join.put("data", jsonArray);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return join;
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
