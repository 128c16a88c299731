/*
 * Copies each animated value into the button's outer ring radius and requests a redraw, which
 * postInvalidate allows from any thread.
 */
package com.free.vpn.proxy.shortcut.ui;

import android.animation.ValueAnimator;

class OuterRadiusUpdater implements ValueAnimator.AnimatorUpdateListener {

    final BigMagicButton button;

    OuterRadiusUpdater(BigMagicButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.button.outerRingRadius = (int) animation.getAnimatedValue();
        this.button.postInvalidate();
    }
}
