/*
 * Report event for a failed ad load. It uses repoType 6 and emits a POLY_LOAD_FAIL record with a
 * string errorCode inside the common JSON envelope. It is never retried, and caching follows the
 * caller's cacheable flag.
 */
package com.zalvilor.android.adsdk.ads.report.event;

import android.content.Context;

import com.zalvilor.android.adsdk.AdSdkConfig;
import com.zalvilor.android.adsdk.ads.util.AdLog;
import com.zalvilor.android.adsdk.ads.util.CommonParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RepoFailedEvent extends RepoEventBase implements RepoEvent {
    private String errorCode;

    public RepoFailedEvent(int spaceId,int errCode,String thirdPartySpid, String platformId, String ssnId, int typeCode, boolean cacheable) {
        if(AdSdkConfig.debug) {
            AdLog.logDebug(true,"repoAdEvent RepoFailed:repoType="+6);
        }
        repoType = 6;
        this.spaceId = spaceId;
        this.thirdPartySpIds = thirdPartySpid;
        this.platformId = platformId;
        this.typeCode = typeCode;
        // Concatenation turns the int into its decimal text, for example errCode -3 gives "-3".
        // After this constructor errorCode is never null, and the JSON holds it as a string.
        this.errorCode =  errCode + "";
        this.cacheable = cacheable;
        this.ssnId = ssnId;
    }

    public String getErrorCode() {
        // Because the constructor always assigns a string, the "NIL" fallback is not reached for
        // events built through it.
        if(errorCode == null){
            return "NIL";
        }
        return errorCode;
    }

    @Override
    public  JSONObject toJson(Context context){
        // One record with count 1 is placed as the only element of "data" on
        // CommonParams.toJson(context). A JSONException is printed and the envelope is returned
        // regardless.
        JSONObject data = new JSONObject();
        try {
            data.put("eventname","POLY_LOAD_FAIL");
            data.put("spaceId",getSpaceId());
            data.put("thirdPartySpIds",getThirdPartySpIds());
            data.put("platformId", getPlatformId());
            data.put("typeCode",getTypeCode());
            data.put("count",1);
            data.put("errorCode",getErrorCode());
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
