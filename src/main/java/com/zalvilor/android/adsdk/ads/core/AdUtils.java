/*
 * Turns a failed Volley request to the SDK's own server into one of the ErrorCode values.
 */
package com.zalvilor.android.adsdk.ads.core;

import com.android.volley.NetworkError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.ErrorCode;

public class AdUtils {
    /**
     * A failed request to the SDK's own server: no answer in time is a timeout, no connection a
     * network error (2 too), an empty answer no fill, anything else an internal error (0).
     */
    static int convertErrorCode(VolleyError error) {
        // Tested first, so a timeout or network failure never reaches the status check. Both give
        // 2.
        if (error instanceof TimeoutError || error instanceof NetworkError) {
            return ErrorCode.TIMEOUT;
        }
        // A 204 or a 404 answer gives 3. Any other status, for example 500, or no response at all,
        // falls through to 0.
        if (error.networkResponse != null && (error.networkResponse.statusCode == 204 || error.networkResponse.statusCode == 404)) {
            return ErrorCode.NO_FILL;
        }
        return 0;
    }
}
