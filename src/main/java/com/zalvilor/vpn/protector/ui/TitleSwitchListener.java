/*
 * Carries, for one call of PermissionTitleView.switchContent, the entering copy's three views and
 * the resource ids to put into them, and is attached to that call's enter animator.
 */
package com.zalvilor.vpn.protector.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Applies the new content when the enter animation starts and flips titleBar.replacementShown when it
 * ends, so the next switch targets the other view.
 */
class TitleSwitchListener extends AnimatorListenerAdapter {

    /**
     * The title view object whose replacementShown flag this listener toggles.
     */
    final PermissionTitleView titleBar;

    final ImageView icon;
    final int iconRes;
    final TextView title;
    final int titleRes;
    final TextView description;
    final int descriptionRes;

    TitleSwitchListener(PermissionTitleView titleBar,
                        ImageView imageV, int iconRes,
                        TextView titleV, int titleRes,
                        TextView descV, int descRes) {
        super();
        this.titleBar = titleBar;
        this.icon = imageV;
        this.iconRes = iconRes;
        this.title = titleV;
        this.titleRes = titleRes;
        this.description = descV;
        this.descriptionRes = descRes;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // Content is set at start rather than at end, so the entering view animates in already
        // showing the new icon and text.
        icon.setImageResource(iconRes);
        title.setText(titleRes);
        description.setText(descriptionRes);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Animator also calls onAnimationEnd after cancel(), so a cancelled switch still toggles
        // the flag.
        titleBar.replacementShown = !titleBar.replacementShown;
    }

}
