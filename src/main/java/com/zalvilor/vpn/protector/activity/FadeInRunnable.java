/*
 * Fades the permission request button from transparent to fully opaque over 500 ms, keeping the
 * end state; PermissionRequestActivity posts it after a step's fade-out has finished.
 */
package com.zalvilor.vpn.protector.activity;

import android.view.animation.AlphaAnimation;

class FadeInRunnable implements Runnable {
    final PermissionRequestActivity activity;

    FadeInRunnable(PermissionRequestActivity permissionRequestActivity) {
        this.activity = permissionRequestActivity;
    }

    @Override
    public void run() {
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(500);
        fadeIn.setFillAfter(true);
        this.activity.permissionButton.startAnimation(fadeIn);
    }
}
