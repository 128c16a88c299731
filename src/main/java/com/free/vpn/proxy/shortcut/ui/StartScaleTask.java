/*
 * Restarts whichever scale set the button currently holds; its listener then fires the ring pulses
 * and schedules the next restart.
 */
package com.free.vpn.proxy.shortcut.ui;

class StartScaleTask implements Runnable {
    final PulseAnimatorListener listener;

    StartScaleTask(PulseAnimatorListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.button.scaleAnimSet.start();
    }
}
