/*
 * Maps two-letter country codes to country names shown in the device's default locale.
 */
package com.free.vpn.proxy.shortcut.vpn;

import java.util.Locale;

public class CountryNames {
    /**
     * The display name of a two-letter country code in any case, or null for an unknown code.
     */
    public static String getCountryName(String code) {
        if (code == null || code.length() != 2) {
            return null;
        }
        String name = new Locale("", code.toUpperCase(Locale.US)).getDisplayCountry();
        // For a region it has no name for, getDisplayCountry returns the code itself, which
        // becomes null here.
        return name.equalsIgnoreCase(code) ? null : name;
    }
}
