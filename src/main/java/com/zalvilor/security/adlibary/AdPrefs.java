/*
 * Stores two on/off switches for the ad library in the private "adlibrary" SharedPreferences file.
 * Each getter defaults to true, so a switch that was never written counts as enabled.
 */
package com.zalvilor.security.adlibary;

import android.content.Context;
import android.content.SharedPreferences;

public class AdPrefs {

    /**
     * 外连接启用开关，默认启用
     */
    public static boolean isConnectOutEnabled(Context context){
        SharedPreferences preference = context.getSharedPreferences("adlibrary", Context.MODE_PRIVATE);
        return preference.getBoolean("ad_connect_out_enabled", true);
    }

    public static void setConnectOutEnabled(Context context, boolean enabled){
        SharedPreferences preference = context.getSharedPreferences("adlibrary", Context.MODE_PRIVATE);
        // commit writes synchronously on the calling thread, so a read straight after this call
        // sees the new value.
        preference.edit().putBoolean("ad_connect_out_enabled", enabled).commit();
    }

    /**
     * 广告共存开关，默认启用
     */
    public static boolean isReliveEnabled(Context context){
        SharedPreferences preferences = context.getSharedPreferences("adlibrary", Context.MODE_PRIVATE);
        return preferences.getBoolean("ad_relive_enabled", true);
    }

    /**
     * Uses the same preferences file as the connect-out switch; only the key differs.
     */
    public static void setReliveEnabled(Context context, boolean enabled){
        SharedPreferences preferences = context.getSharedPreferences("adlibrary", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("ad_relive_enabled", enabled).commit();
    }
}
