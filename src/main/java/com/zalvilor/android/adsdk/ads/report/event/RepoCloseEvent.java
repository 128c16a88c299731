/*
 * Report event for a click on an ad's close control. It uses repoType 7 and emits a
 * POLY_CLOSE_CLICK record in the common JSON envelope. It is always flagged for retry, and the
 * caller chooses caching.
 */
package com.zalvilor.android.adsdk.ads.report.event;

import android.content.Context;

import com.zalvilor.android.adsdk.AdSdkConfig;
import com.zalvilor.android.adsdk.ads.util.AdLog;
import com.zalvilor.android.adsdk.ads.util.CommonParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RepoCloseEvent extends RepoEventBase implements RepoEvent {

    /**
     * ssnId is stored but toJson does not write it. typeCode is not set here, so the record
     * carries the base class's value.
     */
    public RepoCloseEvent(int spaceId,String thirdPartySpid, String platformId, String ssnId, boolean cacheable) {
        if(AdSdkConfig.debug) {
            AdLog.logDebug(true,"repoAdEvent RepoClose:repoType="+7);
        }
        repoType = 7;
        this.spaceId = spaceId;
        this.thirdPartySpIds = thirdPartySpid;
        this.platformId = platformId;
        this.cacheable = cacheable;
        this.ssnId = ssnId;
    }

    @Override
    public  JSONObject toJson(Context context){
        // Builds the single-record "data" array on the common JSON, with count 1. A JSONException
        // is printed and the object built so far is returned.
        JSONObject data = new JSONObject();
        try {
            data.put("eventname","POLY_CLOSE_CLICK");
            data.put("spaceId",getSpaceId());
            data.put("thirdPartySpIds",getThirdPartySpIds());
            data.put("platformId", getPlatformId());
            data.put("typeCode",getTypeCode());
            data.put("count",1);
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
        return true;
    }

    @Override
    public boolean shouldCache() {
        // Follows the cacheable constructor argument, while shouldRetry stays fixed at true.
        return cacheable;
    }


}
