/*
 * Posted by pressDown with a 100 ms delay to play the short press scale animation.
 */
package com.free.vpn.proxy.shortcut.ui;

class PressDownTask implements Runnable {
    final BigMagicButton button;

    PressDownTask(BigMagicButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        button.playPressAnimation(true);
    }
}
