/*
 * Adapts Volley's DefaultRetryPolicy by folding a waiting allowance into the starting timeout.
 */
package com.zalvilor.android.adsdk.ads.net;

import com.android.volley.DefaultRetryPolicy;

/**
 * Timeout and retries of one request; the wait before a retry adds to each attempt's timeout.
 */
public class RetryPolicy extends DefaultRetryPolicy {
    public RetryPolicy(int timeoutMs, int waitMs, int maxRetries, float backoffMultiplier) {
        // Example: timeoutMs 5000 and waitMs 1000 give a first attempt of 6000 ms. With backoff
        // 1.0, Volley's retry adds timeout times backoff, so the second attempt gets 12000 ms.
        // There are at most maxRetries + 1 attempts.
        super(timeoutMs + waitMs, maxRetries, backoffMultiplier);
    }
}
