/*
 * When the animation ends, asks MainActivity to show its rating dialog, then hides the connected
 * animation and shows the plain VPN button in its place. The button is shown whether or not a
 * dialog appears.
 */
package com.free.vpn.proxy.shortcut;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class MainFadeOutListener extends AnimatorListenerAdapter {
    final MainActivity mainActivity;

    MainFadeOutListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        this.mainActivity.showRateStarDialog();

        this.mainActivity.vpnBtnConnectedAnim.setVisibility(View.GONE);
        this.mainActivity.vpnButton.setVisibility(View.VISIBLE);
    }
}
