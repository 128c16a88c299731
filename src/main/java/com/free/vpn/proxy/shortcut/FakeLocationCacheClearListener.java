/*
 * Click handler that opens this app's system settings page, using the application instance as
 * context, and then closes the activity's location-permission dialog.
 */
package com.free.vpn.proxy.shortcut;

import android.view.View;

import com.free.vpn.proxy.shortcut.base.BaseApplication;
import com.free.vpn.proxy.shortcut.utils.AppUtils;

class FakeLocationCacheClearListener implements View.OnClickListener {
    final FakeLocationActivity activity;

    FakeLocationCacheClearListener(FakeLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openAppSettings(BaseApplication.getInstance());
        activity.dismissLocationPermissionDialog();
    }
}
