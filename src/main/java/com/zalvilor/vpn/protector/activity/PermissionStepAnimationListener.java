/*
 * Completes a forward step change once the request button has faded out. It switches the title bar
 * to the new step's icon, title and description, passing false where back navigation passes true,
 * then asks the activity to schedule the button's fade-in.
 */
package com.zalvilor.vpn.protector.activity;

import android.view.animation.Animation;

import com.zalvilor.vpn.protector.adapter.AnimationEndListener;

class PermissionStepAnimationListener extends AnimationEndListener {
    final PermissionRequestActivity activity;
    final PermissionRequestActivity.Step step;

    PermissionStepAnimationListener(PermissionRequestActivity permissionRequestActivity, PermissionRequestActivity.Step newStep) {
        this.activity = permissionRequestActivity;
        this.step = newStep;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.titleBar.switchContent(this.step.getIconRes(), this.step.getTitleRes(), this.step.getDescRes(), false);
        this.activity.scheduleFadeIn();
    }
}
