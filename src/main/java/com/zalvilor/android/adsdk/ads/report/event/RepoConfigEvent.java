/*
 * Report event for a configuration outcome. It uses repoType 1 and emits a POLY_CONFIG record with
 * pushSpaces and configCode, with no ad-space identifiers, inside the common JSON envelope. It is
 * never retried and always flagged for caching.
 */
package com.zalvilor.android.adsdk.ads.report.event;

import android.content.Context;

import com.zalvilor.android.adsdk.AdSdkConfig;
import com.zalvilor.android.adsdk.ads.util.AdLog;
import com.zalvilor.android.adsdk.ads.util.CommonParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RepoConfigEvent extends RepoEventBase implements RepoEvent {
    private String pushSpaces;
    private int configCode;

    public RepoConfigEvent(String pushSpaces, int configCode) {
        if(AdSdkConfig.debug) {
            AdLog.logDebug(true,"repoAdEvent RepoConfig:repoType="+1);
        }
        repoType = 1;
        this.pushSpaces = pushSpaces;
        this.configCode = configCode;
    }

    public String getPushSpaces() {
        String spaceInfo = pushSpaces;
        // A null value becomes the string "NIL" because org.json's put with a null value removes
        // the key; this keeps pushSpaces present in every record.
        if(spaceInfo == null){
            spaceInfo = "NIL";
        }
        if (AdSdkConfig.debug){
            // Logs on every call in debug mode, so each toJson build logs the value once.
            AdLog.logDebug(true,"repoAdEvent config_pushSpaces=" +spaceInfo);
        }
        return spaceInfo;
    }

    public int getConfigCode() {
        return configCode;
    }

    @Override
    public  JSONObject toJson(Context context){
        // One record with count 1 is wrapped in a one-element "data" array on
        // CommonParams.toJson(context). A JSONException is printed and the remaining steps still
        // run.
        JSONObject data = new JSONObject();
        try {
            data.put("eventname","POLY_CONFIG");
            data.put("pushSpaces", getPushSpaces());
            data.put("configCode",getConfigCode());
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
        return true;
    }
}
