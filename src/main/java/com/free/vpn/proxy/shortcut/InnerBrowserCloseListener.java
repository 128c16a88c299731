/*
 * Click handler that finishes InnerBrowserActivity, which closes the in-app browser.
 */
package com.free.vpn.proxy.shortcut;

import android.view.View;

class InnerBrowserCloseListener implements View.OnClickListener {
    final InnerBrowserActivity activity;

    InnerBrowserCloseListener(InnerBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
