/*
 * Hides PermissionRequestActivity's permission overlay when the HomeTabReceiver base calls
 * onHomeTab; the activity registers it for ACTION_CLOSE_SYSTEM_DIALOGS.
 */
package com.zalvilor.vpn.protector.activity;

import com.zalvilor.vpn.protector.receiver.HomeTabReceiver;

class PermissionHomeReceiver extends HomeTabReceiver {
    final PermissionRequestActivity activity;

    PermissionHomeReceiver(PermissionRequestActivity permissionRequestActivity) {
        this.activity = permissionRequestActivity;
    }

    @Override
    public void onHomeTab() {
        this.activity.hideOverlay();
    }
}
