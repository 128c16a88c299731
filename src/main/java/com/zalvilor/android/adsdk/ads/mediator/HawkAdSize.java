/*
 * String constants for banner sizes. Source retention makes the annotation a compile-time hint
 * that is gone at runtime, so any string still compiles.
 */
package com.zalvilor.android.adsdk.ads.mediator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The banner sizes a MediatorAdView takes (its hkAdSize attribute or setAdSize).
 */
@Retention(RetentionPolicy.SOURCE)
public @interface HawkAdSize {
    String BANNER = "BANNER";
    String MEDIUM_RECTANGLE = "MEDIUM_RECTANGLE";
}
