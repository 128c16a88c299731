/*
 * Waits on the calling thread for one request's result by forwarding both Volley callbacks into
 * Volley's own RequestFuture. The object must be passed as both the success listener and the error
 * listener of the request.
 */
package com.zalvilor.android.adsdk.ads.net.toolbox;

import com.android.volley.VolleyError;
import com.zalvilor.android.adsdk.ads.net.RequestCallbacks;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Waits for one request's result, on Volley's RequestFuture.
 */
public class RequestFuture<T> implements RequestCallbacks.SuccessListener<T>, RequestCallbacks.ErrorListener {
    /**
     * One future per object, so each instance can wait on only one request.
     */
    private final com.android.volley.toolbox.RequestFuture<T> future = com.android.volley.toolbox.RequestFuture.newFuture();

    public static <T> RequestFuture<T> newFuture() {
        return new RequestFuture<>();
    }

    @Override
    public void onResponse(T response) {
        future.onResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        future.onErrorResponse(error);
    }

    /**
     * Blocks until a response, an error wrapped in ExecutionException, or the timeout. Volley
     * delivers results on the main thread by default, so calling this on the main thread waits out
     * the whole timeout.
     */
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return future.get(timeout, unit);
    }
}
