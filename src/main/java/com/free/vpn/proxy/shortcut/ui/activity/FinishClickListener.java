/*
 * A click listener that finishes the activity it was built with; both screens here attach it to
 * their toolbar navigation button.
 */
package com.free.vpn.proxy.shortcut.ui.activity;

import android.app.Activity;
import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final Activity owner;

    FinishClickListener(Activity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View view) {
        owner.finish();
    }
}
