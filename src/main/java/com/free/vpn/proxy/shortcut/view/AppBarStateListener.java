/*
 * Turns raw AppBarLayout offsets into three states and calls onStateChanged only when the state
 * changes. An offset of 0 is EXPANDED, a magnitude of at least the total scroll range is
 * COLLAPSED, and anything between is IDLE. The state starts as IDLE, so a first mid-scroll offset
 * fires no callback.
 */
package com.free.vpn.proxy.shortcut.view;

import android.support.design.widget.AppBarLayout;

public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {

    public enum ScrollState {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private ScrollState state = ScrollState.IDLE; //By default

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        if (offset == 0) {
            if(state != ScrollState.EXPANDED){
                onStateChanged(appBarLayout, ScrollState.EXPANDED);
            }
            state = ScrollState.EXPANDED;
        } else if ( Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
            if(state != ScrollState.COLLAPSED){
                onStateChanged(appBarLayout, ScrollState.COLLAPSED);
            }
            state = ScrollState.COLLAPSED;
        } else{
            if(state != ScrollState.IDLE){
                onStateChanged(appBarLayout, ScrollState.IDLE);
            }
            state = ScrollState.IDLE;
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, ScrollState state);

}
