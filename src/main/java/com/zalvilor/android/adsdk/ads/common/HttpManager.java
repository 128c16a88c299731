/*
 * Sends JSON GET requests through one process-wide Volley queue. getInstance creates the singleton
 * on its first call. request appends the params to the URL as query parameters, tags the request
 * and queues it. Volley later hands the parsed answer to the listener, or the failure to the error
 * listener.
 */
package com.zalvilor.android.adsdk.ads.common;

import android.content.Context;
import android.net.Uri;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

import java.util.Map;

/**
 * JSON GET requests of the SDK's own ad server, on Volley.
 */
public class HttpManager {
    private static HttpManager instance;
    private final RequestQueue queue;

    private HttpManager(Context context) {
        // The application context is used so that the singleton never holds on to an activity.
        queue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * synchronized, so two first calls at the same time still create only one queue. On later
     * calls the context argument is ignored.
     */
    public static synchronized HttpManager getInstance(Context context) {
        if (instance == null) {
            instance = new HttpManager(context);
        }
        return instance;
    }

    public void request(Context context, String tag, String url, Map<String, String> params,
                        Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        // With a null body and no method argument, Volley sends a GET.
        JsonObjectRequest request = new JsonObjectRequest(builder.build().toString(), null, listener, errorListener);
        request.setTag(tag);
        queue.add(request);
    }
}
