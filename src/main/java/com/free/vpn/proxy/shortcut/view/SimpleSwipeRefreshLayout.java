/*
 * A SwipeRefreshLayout that asks a registered view group, not its direct child, whether scrolling
 * up is still possible.
 */
package com.free.vpn.proxy.shortcut.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Pull-to-refresh that starts only while the given list is scrolled to its top.
 */
public class SimpleSwipeRefreshLayout extends SwipeRefreshLayout {
    private ViewGroup viewGroup;

    public SimpleSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    public boolean canChildScrollUp() {
        // True while the group can still scroll up, so the drag scrolls it instead of refreshing;
        // setViewGroup must run before the first touch, because this reads the field without a
        // check.
        return viewGroup.canScrollVertically(-1);
    }
}
