package com.free.vpn.proxy.shortcut.prefs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.SwitchPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    @Test
    public void autoConnectSwitchIsWhatPrefsUtilReads() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SettingsFragment fragment = new SettingsFragment();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        assertFalse(PrefsUtil.isAutoConnect());
        SwitchPreference autoConnect = (SwitchPreference) fragment.findPreference("auto_connect");
        autoConnect.setChecked(true);
        assertTrue(PrefsUtil.isAutoConnect());
    }
}
