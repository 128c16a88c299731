/*
 * Int constants used as the SDK's error codes. Source retention makes @ErrorCode a compile-time
 * hint only, so any int still passes.
 */
package com.zalvilor.android.adsdk.ads.mediator.iadapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The SDK's error codes: 2 timeout, 3 no fill, 20 adapter missing or unusable.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ErrorCode {
    int TIMEOUT = 2;
    int NO_FILL = 3;
    int ADAPTER_UNUSABLE = 20;
}
