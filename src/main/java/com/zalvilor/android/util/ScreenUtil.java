/*
 * Reads the system status bar height from the framework's dimension resources.
 */
package com.zalvilor.android.util;

import android.content.res.Resources;

public class ScreenUtil {
    public static int getStatusBarHeight(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is not found, so the method then returns 0
        // rather than throwing.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
