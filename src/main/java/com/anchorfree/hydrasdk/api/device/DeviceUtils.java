/*
 * Static helpers that read device facts: a display name built from the build manufacturer and
 * model, the mobile country and network codes split out of the telephony operator string, the
 * secure Android ID and the default time zone ID. The two telephony readers return null when there
 * is no telephony service or the operator string is too short.
 */
package com.anchorfree.hydrasdk.api.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.TimeZone;

public class DeviceUtils {
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The match is case-sensitive. If the model already begins with the manufacturer, only the
        // model is used, so "samsung" with "samsung SM-G900" gives "Samsung SM-G900". Otherwise
        // the two are joined, so "Google" with "Pixel 3" gives "Google Pixel 3".
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    public static String getMnc(Context context) {
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null)
            return null;

        String networkOperator = telephonyManager.getNetworkOperator();
        String mnc = null;
        // The operator string is three MCC digits followed by the MNC; "310260" gives MNC "260",
        // and a string of four or fewer characters gives null. The int round trip drops leading
        // zeros, so "31001" gives "1". Non-digit text makes parseInt throw NumberFormatException
        // to the caller.
        if (!TextUtils.isEmpty(networkOperator) && networkOperator.length() > 4) {
            mnc = Integer.toString(Integer.parseInt(networkOperator.substring(3)));
        }
        return mnc;
    }

    public static String getMcc(Context context) {
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null)
            return null;

        String networkOperator = telephonyManager.getNetworkOperator();
        String mcc = null;
        // The first three characters are the MCC, normalized through the same int round trip as in
        // getMnc.
        if (!TextUtils.isEmpty(networkOperator) && networkOperator.length() > 4) {
            mcc = Integer.toString(Integer.parseInt(networkOperator.substring(0, 3)));
        }
        return mcc;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        // Only the first character can change: text that already starts with an uppercase letter
        // is returned as is, and null or empty text gives "".
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }
}
