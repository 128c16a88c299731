/*
 * Builds HTTP requests and adds them to one static RequestQueue, created on the first getInstance
 * call. The form methods wrap a ReportRequest whose overridden getParams and getHeaders return the
 * caller's maps; two of them can also apply a retry policy read from PrefsStore. postEvent and
 * postEventSync send a JSON body with gzip headers to AdSdkConfig.reportUrl: the first reports
 * through callbacks, the second blocks until a result arrives. Each form method stores its request
 * in currentRequest before queueing it.
 */
package com.zalvilor.android.adsdk.ads.report;

import android.content.Context;

import com.zalvilor.android.adsdk.AdSdkConfig;
import com.zalvilor.android.adsdk.ads.util.AdLog;
import com.zalvilor.android.adsdk.ads.util.PrefsStore;
import com.zalvilor.android.adsdk.ads.net.RequestCallbacks;
import com.zalvilor.android.adsdk.ads.net.RequestQueue;
import com.zalvilor.android.adsdk.ads.net.RetryPolicy;
import com.zalvilor.android.adsdk.ads.net.toolbox.ApiRequest;
import com.zalvilor.android.adsdk.ads.net.toolbox.RequestFuture;
import com.zalvilor.android.adsdk.ads.net.toolbox.RequestQueues;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

public  final class NetRequestManager {

    private static NetRequestManager instance;
    /**
     * Static, so every NetRequestManager object shares it. It is built once from the first Context
     * passed to getInstance and is never replaced.
     */
    private static RequestQueue requestQueue;
    /**
     * Kept per object and overwritten by each form request, so it holds only the latest one.
     */
    private ReportRequest currentRequest;

    private NetRequestManager(Context context) {
    }

    /**
     * The queue is set up before any manager is returned. Since the constructor is private, every
     * add below finds requestQueue non-null.
     */
    public static NetRequestManager getInstance(Context context) {
        if (requestQueue == null) {
            requestQueue = RequestQueues.newQueue(context);
        }

        if (instance != null) {
            return instance;
        } else {
            return new NetRequestManager(context);
        }
    }

    /**
     * Cancels queued requests that carry this tag. Form requests take their tag from request_tag;
     * the two event posts set no tag.
     */
    public void cancelRequests(String tag) {
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

    public void request(String request_tag, String url, final Map<String, String> headers, RequestCallbacks.SuccessListener<String> sucListener, RequestCallbacks.ErrorListener errListener) {
        // No HTTP method is passed, so the ReportRequest constructor's default applies. Only
        // getHeaders is overridden here.
        currentRequest = new ReportRequest(url,sucListener,errListener) {
            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }

        };
        currentRequest.setTag(request_tag);
        requestQueue.add(currentRequest);
    }


    public void requestWithParams(Context context,int request_type, String request_tag, String url, RequestCallbacks.SuccessListener<String> sucListener, RequestCallbacks.ErrorListener errListener, final Map params,boolean retryOrNot) {
        currentRequest = new ReportRequest(request_type,url, sucListener, errListener) {
            @Override
            protected Map<String, String> getParams() {
                // params is a raw Map returned as Map<String, String>, so callers are expected to
                // fill it with String keys and values.
                return params;
            }
        };

        // The policy is set only when retryOrNot is true and a positive timeoutTime is stored;
        // otherwise the request keeps its default policy and caching. Example: stored timeoutTime
        // 5000, timeoutCount 2 and no timeoutWaitTime give RetryPolicy(5000, 0, 2, 1f).
        if (retryOrNot&&PrefsStore.getInt(context,"timeoutTime",0)>0){
            // The 10000 default is never reached, because this branch runs only when the stored
            // value is above zero.
            int max_timeout = PrefsStore.getInt(context,"timeoutTime", 10000);
            int wait_time = PrefsStore.getInt(context,"timeoutWaitTime", 0);
            int max_retry_times = PrefsStore.getInt(context,"timeoutCount", 0);
            RetryPolicy mRetryPolicy = new  RetryPolicy(max_timeout,wait_time,max_retry_times,1f);
            currentRequest.setRetryPolicy(mRetryPolicy);
            currentRequest.setShouldCache(false);
        }

        currentRequest.setTag(request_tag);
        // getBody is called only for the debug log. If it throws, the error is logged and the
        // request is still queued below.
        try {
            AdLog.logDebug(true, "request body is : %1$s", new Object[]{new String(currentRequest.getBody())});
        } catch (Exception err) {
            AdLog.logException(err, "bad body parameter");
        }

        requestQueue.add(currentRequest);

    }




    public void requestWithHeaders(Context context,int request_type, String request_tag, String url, RequestCallbacks.SuccessListener<String> sucListener, RequestCallbacks.ErrorListener errListener, final Map params, final Map<String, String> headers,boolean retryOrNot) {
        currentRequest = new ReportRequest(request_type,url, sucListener, errListener) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }

        };
        // Same retry rule as requestWithParams: it needs retryOrNot and a positive stored
        // timeoutTime, and it also turns caching off.
        if (retryOrNot&&PrefsStore.getInt(context,"timeoutTime",0)>0){
            int max_timeout = PrefsStore.getInt(context,"timeoutTime", 10000);
            int wait_time = PrefsStore.getInt(context,"timeoutWaitTime", 0);
            int max_retry_times = PrefsStore.getInt(context,"timeoutCount", 0);
            RetryPolicy mRetryPolicy = new  RetryPolicy(max_timeout,wait_time,max_retry_times,1f);
            currentRequest.setRetryPolicy(mRetryPolicy);
            currentRequest.setShouldCache(false);
        }

        currentRequest.setTag(request_tag);
        // A failing getBody only logs here and does not stop the request from being queued.
        try {
            AdLog.logDebug(true, "request body is : %1$s", new Object[]{new String(currentRequest.getBody())});
        } catch (Exception err) {
            AdLog.logException(err, "bad body parameter");
        }

        requestQueue.add(currentRequest);

    }

    public void postEvent(RequestCallbacks.SuccessListener<String> sucListener, RequestCallbacks.ErrorListener errListener,final JSONObject json) {
        // The URL is read from AdSdkConfig.reportUrl at call time, so a change to it affects only
        // later posts.
        String url = AdSdkConfig.reportUrl;
        ApiRequest request = new ApiRequest(ApiRequest.POST_GZIP,url, sucListener, errListener) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Connection", "close");
                headers.put("Content-Type", "application/json");
                headers.put("Content-Encoding", "gzip");
                return headers;
            }
            @Override
            public String getBodyString() {
                // json.toString() runs each time the body is requested, so the payload reflects
                // the JSONObject's contents at send time, not at call time.
                String postBodyString = json.toString();
                if (AdSdkConfig.debug) {
                    AdLog.logDebug(true, "repoAdEvent requestRepoPost body:" + postBodyString);
                }
                return postBodyString;
            }
        };
        requestQueue.add(request);
    }

    public boolean postEventSync(final JSONObject json) {
        // The future serves as both the success and the error listener. get below therefore
        // returns the response body, or throws ExecutionException when the request fails.
        RequestFuture<String> future = RequestFuture.newFuture();
        String url = AdSdkConfig.reportUrl;
        ApiRequest request = new ApiRequest(ApiRequest.POST_GZIP,url, future, future) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Connection", "close");
                headers.put("Content-Type", "application/json");
                headers.put("Content-Encoding", "gzip");
                return headers;
            }

            @Override
            public String getBodyString() {
                String postBodyString = json.toString();
                if (AdSdkConfig.debug) {
                    AdLog.logDebug(true, "repoAdEvent requestSynRepoPost body:" + postBodyString);
                }
                return postBodyString;
            }
        };
        requestQueue.add(request);


        try {
            // Blocks the calling thread for up to 300 seconds. Any delivered response counts as
            // success; its content is not checked.
            String response = future.get(300, TimeUnit.SECONDS);
            if (AdSdkConfig.debug) {
                AdLog.logDebug(true, "repoAdEvent requestSynRepoPost response:" + response);
            }
            return true;
        } catch (InterruptedException e) {
            if (AdSdkConfig.debug) {
                AdLog.logError(true, "repoAdEvent requestSynRepoPost error:InterruptedException");
            }
            return false;
        } catch (ExecutionException e) {
            if (AdSdkConfig.debug) {
                AdLog.logError(true, "repoAdEvent requestSynRepoPost error:ExecutionException --VolleyError6");
            }
            return false;
        } catch (TimeoutException e) {
            if (AdSdkConfig.debug) {
                AdLog.logError(true, "repoAdEvent requestSynRepoPost error:TimeoutException");
            }
            return false;
        }
    }
}
