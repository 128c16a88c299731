/*
 * Drives the repeating scale loop. When a run starts, it fires ring pulses; when the run ends, it
 * posts StartScaleTask after delayMs to start the set again. For a press, both pulses start
 * together; for a release, the fast pulse follows 400 ms later through ResumePulseTask.
 */
package com.free.vpn.proxy.shortcut.ui;

import android.animation.Animator;

class PulseAnimatorListener implements Animator.AnimatorListener {
    final BigMagicButton button;

    final boolean isPressed;

    final long delayMs;

    PulseAnimatorListener(BigMagicButton button, boolean isPressed, long delayMs) {
        this.button = button;
        this.isPressed = isPressed;
        this.delayMs = delayMs;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (isPressed) {
            button.baseRadius = button.backgroundView.getWidth() / 2 - button.dpToPx(20);
            button.pulseRing();

            button.baseRadius = button.backgroundView.getWidth() / 2 - button.dpToPx(20);
            button.pulseFastRing();
        } else {
            button.baseRadius = button.backgroundView.getWidth() / 2 - button.dpToPx(20);
            button.pulseRing();
            button.handler.postDelayed(new ResumePulseTask(this), 400);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // stop removes this listener before cancelling, so only a natural end schedules the next
        // run.
        button.handler.postDelayed(new StartScaleTask(this), delayMs);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
