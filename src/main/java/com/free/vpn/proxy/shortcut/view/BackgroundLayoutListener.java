/*
 * Listener holding a back-reference to its BackgroundLayout; the interface declares no methods.
 */
package com.free.vpn.proxy.shortcut.view;

class BackgroundLayoutListener implements GradientColorHelper.ColorChangeListener  {

    final BackgroundLayout owner;

    BackgroundLayoutListener(BackgroundLayout backgroundview) {
        this.owner = backgroundview;
    }
}
