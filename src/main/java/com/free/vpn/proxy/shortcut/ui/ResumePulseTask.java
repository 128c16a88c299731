/*
 * Posted 400 ms into a release run, it recomputes baseRadius from the background width and starts
 * the fast ring pulse.
 */
package com.free.vpn.proxy.shortcut.ui;

class ResumePulseTask implements Runnable {

    final PulseAnimatorListener listener;

    ResumePulseTask(PulseAnimatorListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.button.baseRadius = this.listener.button.backgroundView.getWidth() / 2 - listener.button.dpToPx(20);
        listener.button.pulseFastRing();
    }
}
