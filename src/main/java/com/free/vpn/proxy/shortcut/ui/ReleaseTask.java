/*
 * Posted by release with a 100 ms delay to play the longer release scale animation.
 */
package com.free.vpn.proxy.shortcut.ui;

class ReleaseTask implements Runnable {

    final BigMagicButton button;

    ReleaseTask(BigMagicButton button) {
        this.button = button;
    }


    @Override
    public void run() {
        this.button.playPressAnimation(false);
    }
}
