/*
 * Report event for deleting an ad, sent as a POLY_EXPIRED_DEL record with repoType 27 and the ad's
 * adId inside the common JSON envelope. It is never retried, and the caller chooses caching.
 */
package com.zalvilor.android.adsdk.ads.report.event;

import android.content.Context;

import com.zalvilor.android.adsdk.AdSdkConfig;
import com.zalvilor.android.adsdk.ads.util.AdLog;
import com.zalvilor.android.adsdk.ads.util.CommonParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RepoDeleteEvent extends RepoEventBase implements RepoEvent {
    private String adId;

    public RepoDeleteEvent(int spaceId,String thirdPartySpid, String platformId, String adId, boolean cacheable) {
        if(AdSdkConfig.debug) {
            AdLog.logDebug(true,"repoAdEvent RepoDelete:repoType="+27);
        }
        repoType = 27;
        this.spaceId = spaceId;
        this.thirdPartySpIds = thirdPartySpid;
        this.platformId = platformId;
        this.adId = adId;
        this.cacheable = cacheable;
    }

    public String getAdId() {
        // Null becomes "NIL" because putting a null value into a JSONObject removes the key
        // instead of storing it; this keeps adId present in the record.
        if(adId == null){
            return "NIL";
        }
        return adId;
    }

    @Override
    public  JSONObject toJson(Context context){
        // The record holds no typeCode or ssnId. count is fixed at 1, and the record is the sole
        // element of "data" on the common JSON. A JSONException is printed, not thrown.
        JSONObject data = new JSONObject();
        try {
            data.put("eventname","POLY_EXPIRED_DEL");
            data.put("spaceId",getSpaceId());
            data.put("thirdPartySpIds",getThirdPartySpIds());
            data.put("platformId", getPlatformId());
            data.put("adId",getAdId());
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
        return false;
    }

    @Override
    public boolean shouldCache() {
        // Follows the cacheable constructor argument; shouldRetry stays false.
        return cacheable;
    }
}
