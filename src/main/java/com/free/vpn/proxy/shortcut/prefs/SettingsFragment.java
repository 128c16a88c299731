/*
 * Loads the settings XML into this fragment; the preference framework then reads and writes each
 * value itself.
 */
package com.free.vpn.proxy.shortcut.prefs;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.free.vpn.proxy.shortcut.R;

/**
 * The settings screen's preferences, kept in the default preferences that PrefsUtil reads.
 */
public class SettingsFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }
}
