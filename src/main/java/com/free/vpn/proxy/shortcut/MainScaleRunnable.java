/*
 * Animates MainActivity's VPN button view to its normal 1.0 scale on both axes over 400 ms. Both
 * animators start from the fixed value 1.05, not the current scale, so the view is set to 1.05
 * first and then eases down to 1.0.
 */
package com.free.vpn.proxy.shortcut;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

class MainScaleRunnable implements Runnable {
    final MainActivity mainActivity;

    MainScaleRunnable(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void run() {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this.mainActivity.vpnBtnView, "scaleX", 1.05f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this.mainActivity.vpnBtnView, "scaleY", 1.05f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(400);
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.start();
    }
}
