/*
 * Gives every screen that extends it a cached lookup of its BackView.
 */
package com.zalvilor.vpn.protector.base;

import android.app.Activity;

import com.zalvilor.vpn.protector.R;
import com.zalvilor.vpn.protector.view.BackView;

/**
 * Common parent of the protector's screens. It sets no layout of its own.
 */
public class BaseActivity extends Activity {
    private BackView backView;

    /**
     * The layout's back_view, looked up on first use after setContentView; null when the layout has none.
     */
    public BackView getBackView() {
        // A null result is not cached, so a lookup before setContentView is retried on the next
        // call. A view found once is kept even if the layout changes later.
        if (backView == null) {
            // The cast throws ClassCastException if the layout's back_view is not a BackView.
            backView = (BackView) findViewById(R.id.back_view);
        }
        return backView;
    }
}
