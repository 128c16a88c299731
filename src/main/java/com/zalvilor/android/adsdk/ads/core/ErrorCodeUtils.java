/*
 * Passes adapter error codes through unchanged. platformType is not consulted.
 */
package com.zalvilor.android.adsdk.ads.core;

public class ErrorCodeUtils {
    /**
     * The adapters already report in the SDK's codes (ErrorCode), whatever their platform.
     */
    static int convertErrorCode(int errorCode, int platformType) {
        return errorCode;
    }
}
