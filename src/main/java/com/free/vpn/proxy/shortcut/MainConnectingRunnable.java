/*
 * Puts MainActivity's UI into the connecting state, unless the activity is finishing. It schedules
 * the activity's short-delay step, switches the VPN button to its active close image (also stored
 * in vpnBtnImageRes) and hides the connected animation. It clears the connected flag, disables the
 * button and region group so they ignore taps mid-connect, starts the magic button and posts a
 * connecting notification.
 */
package com.free.vpn.proxy.shortcut;

import android.view.View;

import com.free.vpn.proxy.shortcut.base.BaseApplication;
import com.free.vpn.proxy.shortcut.utils.ActivityLauncher;

class MainConnectingRunnable implements Runnable{
    final MainActivity mainActivity;

    MainConnectingRunnable(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void run() {
        if (!this.mainActivity.isFinishing()) {
            this.mainActivity.scheduleShortDelay();
            this.mainActivity.vpnBtnImageRes = R.drawable.ic_vpn_button_close_actived;
            // Each view is checked for null, so a missing view is skipped instead of stopping the
            // steps that follow.
            if (this.mainActivity.vpnButton != null) {
                this.mainActivity.vpnButton.setImageResource(this.mainActivity.vpnBtnImageRes);
                this.mainActivity.vpnButton.setVisibility(View.VISIBLE);
            }
            if (this.mainActivity.vpnBtnConnectedAnim != null) {
                this.mainActivity.vpnBtnConnectedAnim.setVisibility(View.GONE);
            }
            // Connecting counts as not connected, so code reading this flag treats the VPN as down
            // until a connected state is set.
            this.mainActivity.connected = false;
            if (this.mainActivity.vpnBtnView != null) {
                this.mainActivity.vpnBtnView.setEnabled(false);
            }
            if (this.mainActivity.mainConnGroup != null) {
                this.mainActivity.mainConnGroup.setEnabled(false);
            }
            if (this.mainActivity.magicButton != null) {
                this.mainActivity.magicButton.start();
            }
            ActivityLauncher.showNotification(BaseApplication.getInstance(), MainActivity.NOTIFY_CONNECT, 2, this.mainActivity.getString(R.string.app_name), this.mainActivity.getString(R.string.vpn_conecting));
        }
    }
}
