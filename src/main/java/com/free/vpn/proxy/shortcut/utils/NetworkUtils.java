/*
 * Static helpers that read the active network through ConnectivityManager and classify it, plus a
 * few package facts read from PackageManager or fixed in code. Every network question goes through
 * activeNetwork, so a missing service or no active network counts as disconnected.
 */
package com.free.vpn.proxy.shortcut.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null service is treated exactly like having no active network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    /**
     * "WIFI", "4G", "3G", "2G", or "NONE" without a connection; never null.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is not connected yet also reports NONE.
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Any non-Wi-Fi network is graded by its subtype alone; a subtype not listed here,
        // including an unknown one, falls through to "2G".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "3G";
            default:
                return "2G";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException becomes 0, so callers get a number either way.
            return 0;
        }
    }

    /**
     * The last part of the package name.
     */
    public static String getPackageKey(String packageName) {
        // With no dot lastIndexOf gives -1 and the whole name comes back: "a.b.vpn" gives "vpn",
        // and "vpn" also gives "vpn".
        return packageName.substring(packageName.lastIndexOf('.') + 1);
    }

    /**
     * The store channel the app is published on.
     */
    public static String getChannel(Context context) {
        // The context is not read; the same fixed string comes back on every call.
        return "google";
    }
}
