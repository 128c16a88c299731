/*
 * Copies each animated value into the button's inner ring alpha without a redraw; the paired
 * radius updater in the same set invalidates the view.
 */
package com.free.vpn.proxy.shortcut.ui;

import android.animation.ValueAnimator;

class InnerAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {

    final BigMagicButton button;

    InnerAlphaUpdater(BigMagicButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.button.innerRingAlpha = (int) animation.getAnimatedValue();
    }
}
