/*
 * Handles the ad dialog's negative action exactly like the disconnect button, and also records
 * that the dialog was dismissed this way.
 */
package com.free.vpn.proxy.shortcut;

import android.content.Intent;

import com.free.vpn.proxy.shortcut.adview.DialogAdView;
import com.free.vpn.proxy.shortcut.base.BaseApplication;
import com.free.vpn.proxy.shortcut.ui.activity.ConnectInfoActivity;
import com.free.vpn.proxy.shortcut.utils.ActivityLauncher;
import com.zalvilor.commonlibrary.util.PreferenceCache;

class DisconnectDialogCallback implements DialogAdView.NegativeClickListener {
    final MainActivity activity;

    DisconnectDialogCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNegativeClick() {
        this.activity.vpnManager.disconnect();
        this.activity.eventTracker.logEvent("disconnect");
        // disconnectDialog must still be set here; the dismiss listener clears it.
        this.activity.disconnectDialog.dismiss();
        // The key is MainActivity.TAG plus "isDialog", and false is stored under it; code that
        // reads the flag must build the same key.
        PreferenceCache.putBoolean(MainActivity.TAG + "isDialog", Boolean.valueOf(false));
        // The connection-info screen opens last, after the disconnect, the logging and the
        // preference write.
        ActivityLauncher.startActivity(this.activity, new Intent(BaseApplication.getInstance(), ConnectInfoActivity.class));
    }
}
