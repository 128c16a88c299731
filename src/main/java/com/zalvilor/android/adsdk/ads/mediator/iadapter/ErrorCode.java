package com.zalvilor.android.adsdk.ads.mediator.iadapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The SDK's error codes: 2 timeout, 3 no fill, 10 no configuration stored, 11 unit not configured,
 * 20 adapter missing or unusable, 21 request limit.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ErrorCode {
    int TIMEOUT = 2;
    int NO_FILL = 3;
    int NO_CONFIG = 10;
    int NO_UNIT = 11;
    int ADAPTER_UNUSABLE = 20;
    int REQUEST_LIMIT = 21;
}
