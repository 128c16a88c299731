/*
 * Report event for the result of an ad request on one ad space. The constructor fixes repoType 22
 * and copies the identifiers, and toJson emits one POLY_APP_REQUEST record carrying hasAd inside
 * the common JSON envelope. The caller decides caching through the constructor; the event is never
 * retried.
 */
package com.zalvilor.android.adsdk.ads.report.event;

import android.content.Context;

import com.zalvilor.android.adsdk.AdSdkConfig;
import com.zalvilor.android.adsdk.ads.util.AdLog;
import com.zalvilor.android.adsdk.ads.util.CommonParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RepoAppGetEvent extends RepoEventBase implements RepoEvent {
    /**
     * Written to the JSON unchanged; the code enforces no range on it.
     */
    private int hasAd;

    public RepoAppGetEvent(int spaceId,String thirdPartySpid, String platformId, String ssnId, int typeCode, int hasAd, boolean cacheable) {
        if(AdSdkConfig.debug) {
            AdLog.logDebug(true,"repoAdEvent RepoAppGet:repoType="+22);
        }
        repoType = 22;
        this.spaceId = spaceId;
        this.thirdPartySpIds = thirdPartySpid;
        this.platformId = platformId;
        this.typeCode = typeCode;
        this.hasAd = hasAd;
        this.cacheable = cacheable;
        this.ssnId = ssnId;
    }

    public int getHasAd() {
        return hasAd;
    }


    /**
     * Builds one record with count fixed at 1 and makes it the only element of the "data" array on
     * CommonParams.toJson(context). A JSONException is printed and skipped, so the envelope is
     * still returned with a possibly incomplete record. ssnId is kept on the event but is not
     * written here.
     */
    public  JSONObject toJson(Context context){
        JSONObject data = new JSONObject();
        try {
            data.put("eventname","POLY_APP_REQUEST");
            data.put("spaceId",getSpaceId());
            data.put("thirdPartySpIds",getThirdPartySpIds());
            data.put("platformId",getPlatformId());
            data.put("typeCode",getTypeCode());
            data.put("count",1);
            data.put("hasAd",getHasAd());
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
        return cacheable;
    }
}
