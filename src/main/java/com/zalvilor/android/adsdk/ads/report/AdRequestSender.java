/*
 * Sends ad SDK traffic through NetRequestManager. sendRequest posts form parameters built from
 * CommonParams plus the caller's values, and sendEvent turns a RepoEvent into JSON and posts it to
 * the report endpoint. One shared instance holds the Context that both methods use for the common
 * parameters and to reach the manager.
 */
package com.zalvilor.android.adsdk.ads.report;

import android.content.Context;

import com.android.volley.Request;
import com.zalvilor.android.adsdk.ads.util.CommonParams;
import com.zalvilor.android.adsdk.ads.net.RequestCallbacks;
import com.zalvilor.android.adsdk.ads.report.event.RepoEvent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdRequestSender {

    private String requestTag = "adSdk_request_tag";
    private Context context;

    private String emptyValue = "";
    /**
     * Holds the one shared sender. getInstance fills it on the first call and returns it unchanged
     * afterwards, so any Context passed to a later call is ignored.
     */
    private static AdRequestSender instance;

    private AdRequestSender(Context context) {
        this.context = context;
    }

    public static AdRequestSender getInstance(Context context) {
        if (instance != null) {
            return instance;
        } else {
            instance = new AdRequestSender(context);
        }
        return instance;
    }


    /**
     * Caller params are added after the common params, so a caller key replaces a common key with
     * the same name. Null params sends only the common set. The request is a POST with empty headers
     * and no retry.
     */
    public void sendRequest(Context mContext, String tag,String url, Map<String, String> params, RequestCallbacks.SuccessListener<String> listener, RequestCallbacks.ErrorListener errListener) {
        // A sender built with a null Context drops every request without firing either listener.
        if (context != null) {
            Map<String, String> baseParams = new HashMap<>();
            HashMap<String, String> headers;
            baseParams.putAll(CommonParams.getParams(context));
            if(params!= null) {
                baseParams.putAll(params);
            }
            headers = new HashMap<>();
            // With retryOrNot false, requestWithHeaders skips its preference lookups, so mContext
            // is not read there. The stored context supplies the common params.
            NetRequestManager.getInstance(context).requestWithHeaders(mContext,Request.Method.POST,tag ,url,listener,errListener,baseParams,headers,false);
        }
    }

    public void sendEvent(RepoEvent repoEvent, RequestCallbacks.SuccessListener<String> listener, RequestCallbacks.ErrorListener errListener) {
        if (context != null) {
            // The event builds its own JSON body from the stored context. The caller's listeners
            // receive the outcome from the report endpoint.
            JSONObject json = repoEvent.toJson(context);
            NetRequestManager.getInstance(context).postEvent(listener,errListener,json);
        }
    }

}
