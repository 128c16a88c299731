/*
 * Gives the report package a Volley StringRequest under its own name, typed with the SDK's
 * listeners.
 */
package com.zalvilor.android.adsdk.ads.report;

import com.android.volley.toolbox.StringRequest;
import com.zalvilor.android.adsdk.ads.net.RequestCallbacks;

/**
 * A report request with string result; callers add headers and form parameters by overriding.
 */
class ReportRequest extends StringRequest {
    /**
     * Volley's StringRequest uses GET when no method is given.
     */
    ReportRequest(String url, RequestCallbacks.SuccessListener<String> listener, RequestCallbacks.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    ReportRequest(int method, String url, RequestCallbacks.SuccessListener<String> listener, RequestCallbacks.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }
}
