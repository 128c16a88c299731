/*
 * Forces the progress bar into indeterminate mode when created, so it spins without a progress
 * value.
 */
package com.zalvilor.vpn.protector.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinner shown while apps load.
 */
public class LoadingView extends ProgressBar {
    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
