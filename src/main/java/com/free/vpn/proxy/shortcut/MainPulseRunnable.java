/*
 * Shrinks MainActivity's VPN button view from 1.05 to 0.9 scale on both axes together over 300 ms.
 * Once the set ends, MainPulseEndListener reveals the connect progress if a connection is still
 * under way. The view stays at 0.9 until another animation changes it.
 */
package com.free.vpn.proxy.shortcut;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

class MainPulseRunnable implements Runnable {
    final MainActivity mainActivity;

    MainPulseRunnable(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void run() {
        // scaleX and scaleY share the same start and end values and play together, so the view
        // shrinks evenly.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this.mainActivity.vpnBtnView, "scaleX", 1.05f, 0.9f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this.mainActivity.vpnBtnView, "scaleY", 1.05f, 0.9f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new MainPulseEndListener(this));
        animatorSet.setDuration(300);
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.start();
    }
}
