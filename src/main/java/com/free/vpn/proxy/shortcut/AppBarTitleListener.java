/*
 * Hides the toolbar title while the app bar is expanded and shows the header text once it
 * collapses, so the title appears in only one place at a time.
 */
package com.free.vpn.proxy.shortcut;

import android.support.design.widget.AppBarLayout;

import com.free.vpn.proxy.shortcut.view.AppBarStateListener;

class AppBarTitleListener extends AppBarStateListener {
    final DiagnosisResultActivity activity;

    AppBarTitleListener(DiagnosisResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(AppBarLayout appBarLayout, ScrollState state) {
        // Only EXPANDED and COLLAPSED change the title; any other scroll state leaves the current
        // title in place.
        if (state == ScrollState.EXPANDED) {
            this.activity.toolbar.setTitle("");
        } else if (state == ScrollState.COLLAPSED) {
            // The text is read at collapse time, so a later change to headText shows up on the
            // next collapse.
            this.activity.toolbar.setTitle(this.activity.headText.getText());
        }
    }
}
