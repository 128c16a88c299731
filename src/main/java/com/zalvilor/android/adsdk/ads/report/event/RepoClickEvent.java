/*
 * Report event for an ad click. It uses repoType 4 and emits a POLY_CLICK record that includes
 * ssnId, wrapped in the common JSON envelope.
 */
package com.zalvilor.android.adsdk.ads.report.event;

import android.content.Context;

import com.zalvilor.android.adsdk.AdSdkConfig;
import com.zalvilor.android.adsdk.ads.util.AdLog;
import com.zalvilor.android.adsdk.ads.util.CommonParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RepoClickEvent extends RepoEventBase implements RepoEvent {

    /**
     * Unlike the close, delete and failed events, this takes no cacheable argument, because
     * shouldCache is fixed to true.
     */
    public RepoClickEvent(int spaceId,String thirdPartySpid, String platformId, String ssnId, int typeCode) {
        if(AdSdkConfig.debug) {
            AdLog.logDebug(true,"repoAdEvent RepoClick:repoType="+4);
        }
        repoType = 4;
        this.spaceId = spaceId;
        this.thirdPartySpIds = thirdPartySpid;
        this.platformId = platformId;
        this.typeCode = typeCode;
        this.ssnId = ssnId;
    }

    @Override
    public  JSONObject toJson(Context context){
        // One record with count 1 becomes the single element of "data" on
        // CommonParams.toJson(context). A JSONException only prints a stack trace, so a partial
        // record can still be returned.
        JSONObject data = new JSONObject();
        try {
            data.put("eventname","POLY_CLICK");
            data.put("spaceId",getSpaceId());
            data.put("thirdPartySpIds",getThirdPartySpIds());
            data.put("platformId", getPlatformId());
            data.put("typeCode",getTypeCode());
            data.put("count",1);
            data.put("ssnId",getSsnId());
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
        // Among the events in this package, click is the only one that returns true for both retry
        // and cache regardless of input.
        return true;
    }

    @Override
    public boolean shouldCache() {
        return true;
    }


}
