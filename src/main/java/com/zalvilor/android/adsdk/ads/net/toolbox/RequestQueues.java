/*
 * Creates the SDK's request queues on top of Volley.
 */
package com.zalvilor.android.adsdk.ads.net.toolbox;

import android.content.Context;

import com.android.volley.toolbox.Volley;
import com.zalvilor.android.adsdk.ads.net.RequestQueue;

public class RequestQueues {
    /**
     * Uses the application context so that the queue holds no Activity. Every call builds and
     * starts a new Volley queue, so callers keep one queue rather than calling this per request.
     */
    public static RequestQueue newQueue(Context context) {
        return new RequestQueue(Volley.newRequestQueue(context.getApplicationContext()));
    }
}
