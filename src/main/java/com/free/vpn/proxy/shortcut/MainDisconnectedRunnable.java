/*
 * Returns MainActivity's UI to the idle, disconnected state unless the activity is finishing. It
 * clears the connecting and connected flags, stops and resets the magic button, hides the progress
 * and connected animation, and restores the plain close image and white region text. It also
 * re-enables the controls that the connecting step disabled.
 */
package com.free.vpn.proxy.shortcut;

import android.view.View;

class MainDisconnectedRunnable implements Runnable {
    final MainActivity mainActivity;

    MainDisconnectedRunnable(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void run() {
        if (!this.mainActivity.isFinishing()) {
            this.mainActivity.connecting = false;
            // Unlike the connecting step, no view is null-checked here, so every view must already
            // be bound when this runs.
            this.mainActivity.magicButton.stop();
            this.mainActivity.connectProgress.setVisibility(View.GONE);
            this.mainActivity.vpnBtnImageRes = R.drawable.ic_vpn_button_close;
            this.mainActivity.vpnButton.setImageResource(this.mainActivity.vpnBtnImageRes);
            this.mainActivity.vpnButton.setVisibility(View.VISIBLE);
            this.mainActivity.vpnBtnConnectedAnim.setVisibility(View.GONE);
            this.mainActivity.mainConnRegionName.setTextColor(this.mainActivity.getResources().getColor(R.color.white));
            this.mainActivity.connected = false;
            this.mainActivity.vpnBtnView.setEnabled(true);
            this.mainActivity.mainConnGroup.setEnabled(true);
            this.mainActivity.magicButton.reset();
        }
    }
}
