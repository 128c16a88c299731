/*
 * Holds process-wide screen metrics in static fields, filled by init from the context's
 * DisplayMetrics plus a status-bar height. Every field stays zero until init runs.
 */
package com.zalvilor.vpn.protector.util;

import android.content.Context;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;

public class DisplayUtil {

    public static float density;
    public static int densityDpi;
    public static int screenWidth;
    public static int screenHeight;
    public static float screenWidthDp;
    public static float screenHeightDp;
    public static int topInset;
    public static float scaledDensity;
    public static int statusBarHeight;

    public static int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. density 2.75 and 10 dp
        // give 28. Before init, density is 0 and the result is 0.
        return (int) (density * dp + 0.5);
    }

    public static float pxToDp(int px) {
        return px / density;
    }

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        densityDpi = metrics.densityDpi;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        scaledDensity = metrics.scaledDensity;
        screenWidthDp = pxToDp(screenWidth);
        screenHeightDp = pxToDp(screenHeight);

        statusBarHeight = getStatusBarHeight(context);
        topInset = 0;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            // read the hidden framework dimension id via reflection
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimens = dimenClass.newInstance();
            Field field = dimenClass.getField("status_bar_height");
            int resourceId = Integer.parseInt(field.get(dimens).toString());
            result = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e1) {
        }
        // Any failure in the reflective lookup is swallowed and 0 is returned, which leaves
        // PermissionTitleView without top padding.
        return result;
    }

}
