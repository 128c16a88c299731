/*
 * Runs when MainPulseRunnable's animation set ends. It shows the connect progress view only if
 * MainActivity is still connecting, so a connection that finished or failed during the 300 ms
 * pulse leaves it hidden.
 */
package com.free.vpn.proxy.shortcut;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class MainPulseEndListener extends AnimatorListenerAdapter {
    final MainPulseRunnable pulseRunnable;

    MainPulseEndListener(MainPulseRunnable pulseRunnable) {
        this.pulseRunnable = pulseRunnable;
    }

    public void onAnimationEnd(Animator animation) {
        if (this.pulseRunnable.mainActivity.connecting) {
            this.pulseRunnable.mainActivity.connectProgress.setVisibility(View.VISIBLE);
        }
    }
}
