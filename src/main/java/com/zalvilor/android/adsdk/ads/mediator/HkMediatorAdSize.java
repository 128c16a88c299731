/*
 * Immutable width and height in dp. The package-private constructor means only this package,
 * through HawkAdSizeHelp, creates sizes.
 */
package com.zalvilor.android.adsdk.ads.mediator;

/**
 * A banner's size in dp, as the adapters receive it.
 */
public class HkMediatorAdSize {
    private final int width;
    private final int height;

    HkMediatorAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
