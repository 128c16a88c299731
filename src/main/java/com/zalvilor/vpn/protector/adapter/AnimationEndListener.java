/*
 * Gives animation listeners empty start and repeat callbacks, so a subclass writes only
 * onAnimationEnd.
 */
package com.zalvilor.vpn.protector.adapter;

import android.view.animation.Animation;

/**
 * An animation listener for subclasses that only care about the end.
 */
public abstract class AnimationEndListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
