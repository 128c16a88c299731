/*
 * Copies each animated value into the button's inner ring radius and requests a redraw, which
 * postInvalidate allows from any thread.
 */
package com.free.vpn.proxy.shortcut.ui;

import android.animation.ValueAnimator;

class InnerRadiusUpdater implements ValueAnimator.AnimatorUpdateListener {
    final BigMagicButton button;

    InnerRadiusUpdater(BigMagicButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.button.innerRingRadius = (int) animation.getAnimatedValue();
        this.button.postInvalidate();
    }
}
