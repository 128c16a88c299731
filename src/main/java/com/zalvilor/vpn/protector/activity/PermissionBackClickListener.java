/*
 * Forwards a tap on the title bar's back control to PermissionRequestActivity.onBackPressed, which
 * steps back through stacked steps before leaving the screen.
 */
package com.zalvilor.vpn.protector.activity;

import android.view.View;

class PermissionBackClickListener implements View.OnClickListener {
    final PermissionRequestActivity activity;

    PermissionBackClickListener(PermissionRequestActivity permissionRequestActivity) {
        this.activity = permissionRequestActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
