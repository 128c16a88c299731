/*
 * RelativeLayout that, once inflated, builds a GradientColorHelper and registers a
 * BackgroundLayoutListener pointing back at itself. Both constructors take attributes, so it is
 * meant to be inflated from XML.
 */
package com.free.vpn.proxy.shortcut.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BackgroundLayout extends RelativeLayout {

    private GradientColorHelper gradientHelper;

    public BackgroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackgroundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        // The helper is created here rather than in a constructor, so it is null until inflation
        // finishes.
        super.onFinishInflate();
        gradientHelper = new GradientColorHelper(getContext());
        gradientHelper.setCallback(new BackgroundLayoutListener(this));
    }
}
