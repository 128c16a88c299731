/*
 * Gives the SDK its own listener types that are still Volley listeners, so they can be passed
 * straight into Volley requests.
 */
package com.zalvilor.android.adsdk.ads.net;

import com.android.volley.Response;

/**
 * Result callbacks of the SDK's requests (Volley's listeners under the SDK's names).
 */
public class RequestCallbacks {
    /**
     * Empty on purpose: any SuccessListener is a Volley Response.Listener, so ApiRequest and
     * StringRequest constructors accept it unchanged.
     */
    public interface SuccessListener<T> extends Response.Listener<T> {
    }

    public interface ErrorListener extends Response.ErrorListener {
    }
}
