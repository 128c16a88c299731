/*
 * When the animation ends, hides MainActivity's connect progress view and resets its alpha to 1.0.
 * A later show then starts fully opaque instead of at the value the fade left.
 */
package com.free.vpn.proxy.shortcut;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class MainHideButtonListener extends AnimatorListenerAdapter {
    final MainActivity mainActivity;

    MainHideButtonListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.mainActivity.connectProgress.setVisibility(View.GONE);
        this.mainActivity.connectProgress.setAlpha(1.0f);
    }
}
