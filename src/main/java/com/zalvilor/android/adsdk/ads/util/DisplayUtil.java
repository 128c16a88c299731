/*
 * Converts pixels to dp and reads the screen size from the current display metrics.
 */
package com.zalvilor.android.adsdk.ads.util;

import android.content.Context;

public class DisplayUtil {
    /**
     * Divides by density and rounds. Example: 300 px at density 2.0 gives 150, 301 px gives 151
     * because 150.5 rounds up, and 300 px at 1.5 gives 200.
     */
    public static int pxToDp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    /**
     * The width and height follow the current orientation, so they swap after a rotation.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
