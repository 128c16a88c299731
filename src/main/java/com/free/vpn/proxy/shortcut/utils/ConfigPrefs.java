/*
 * Static accessors over one private SharedPreferences file reached through the application
 * instance, so none may run before BaseApplication.onCreate. Writes use apply, which changes the
 * in-memory values at once and saves to disk in the background. Feature switches default to on;
 * the purchase, rate and first-click flags have their own defaults, and counters start at 0.
 */
package com.free.vpn.proxy.shortcut.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.free.vpn.proxy.shortcut.base.BaseApplication;

/**
 * The app's persisted flags and counters.
 */
public class ConfigPrefs {
    private static final String PREFS_NAME = "config_prefs";

    /**
     * Called on every access; Android returns the same cached object for one name.
     */
    private static SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isVpnProtectorEnabled() {
        return prefs().getBoolean("vpn_protector_enabled", true);
    }

    /**
     * True once VIP (no ads) has been bought: setPurchasedVip writes the same flag.
     */
    public static boolean hasNoAdGoods() {
        // Reads the key setPurchasedVip writes, so that setter switches every ad check here on or
        // off.
        return prefs().getBoolean("purchased_vip", false);
    }

    public static void setPurchasedVip(boolean purchased) {
        prefs().edit().putBoolean("purchased_vip", purchased).apply();
    }

    public static boolean isFakeFirstClick() {
        return prefs().getBoolean("fake_first_click", true);
    }

    public static void setFakeFirstClick(boolean firstClick) {
        prefs().edit().putBoolean("fake_first_click", firstClick).apply();
    }

    public static boolean isAdConnectInfoEnabled() {
        return prefs().getBoolean("ad_connect_info_enabled", true);
    }

    public static boolean isFullScreenAdBgEnable() {
        return prefs().getBoolean("full_screen_ad_bg_enable", true);
    }

    public static boolean isAdChoicesViewEnable() {
        return prefs().getBoolean("ad_choices_view_enable", true);
    }

    public static boolean isAdServerBottomEnabled() {
        return prefs().getBoolean("ad_server_bottom_enabled", true);
    }

    /**
     * The rate prompt, once used, also grants the speed-up bonus: both names share one flag.
     */
    public static boolean isRateStarSpeedupUsed() {
        return prefs().getBoolean("rate_star_used", false);
    }

    /**
     * Writes the key isRateStarSpeedupUsed reads.
     */
    public static void setRateStarConnectInfoUsed(boolean used) {
        prefs().edit().putBoolean("rate_star_used", used).apply();
    }

    public static String getSelectionGoogleAccount() {
        return prefs().getString("selection_google_account", "");
    }

    public static void setSelectionGoogleAccount(String account) {
        prefs().edit().putString("selection_google_account", account).apply();
    }

    public static int getAdConnectoutShowCount() {
        return prefs().getInt("ad_connectout_show_count", 0);
    }

    public static void setAdConnectoutShowCount(int count) {
        prefs().edit().putInt("ad_connectout_show_count", count).apply();
    }

    /**
     * Every how many protected-app connects the app-connect ad shows; never 0.
     */
    public static int getAdConnectoutCount() {
        // An unset value gives 3, and a stored 0 or negative value gives 1, so a division or
        // modulo by it never sees zero.
        return Math.max(1, prefs().getInt("ad_connectout_count", 3));
    }

    /**
     * Negative means no report was made yet.
     */
    public static long getLastReportTime() {
        // -1 when nothing was saved.
        return prefs().getLong("last_report_time", -1);
    }

    public static void setLastReportTime(long time) {
        prefs().edit().putLong("last_report_time", time).apply();
    }
}
