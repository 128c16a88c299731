/*
 * Handles the list's done button by recording how many apps are enabled and closing the screen.
 */
package com.free.vpn.proxy.shortcut;

import android.view.View;

class AppListDoneClickListener implements View.OnClickListener {
    final ProtectorAppListActivity activity;

    AppListDoneClickListener(ProtectorAppListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The count goes into a static field before finish(), so it is still readable after the
        // activity is gone.
        ProtectorAppListActivity.pendingCount = this.activity.adapter.countEnabled();
        this.activity.finish();
        // The queued runnable compares this count with the earlier selection to decide whether to
        // show a toast.
        this.activity.runOnUiThread(new AppModifiedToastRunnable(this));
    }
}
