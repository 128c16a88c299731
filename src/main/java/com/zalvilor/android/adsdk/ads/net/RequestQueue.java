/*
 * Wraps a Volley RequestQueue so that SDK code adds and cancels requests through the SDK's own
 * type.
 */
package com.zalvilor.android.adsdk.ads.net;

import com.android.volley.Request;

/**
 * The SDK's request queue, on a Volley queue.
 */
public class RequestQueue {
    private final com.android.volley.RequestQueue queue;

    public RequestQueue(com.android.volley.RequestQueue queue) {
        this.queue = queue;
    }

    /**
     * Returns whatever Volley's add returns for the request, so callers can keep chaining on the
     * result.
     */
    public <T> Request<T> add(Request<T> request) {
        return queue.add(request);
    }

    public void cancelAll(String tag) {
        queue.cancelAll(tag);
    }
}
