/*
 * Click handler that LocalAdSetupRunnable sets on the local ad's main image. It opens the same
 * snap_vpn_url Play Store target as the button listener, so both views lead to one page.
 */
package com.free.vpn.proxy.shortcut.adview;

import android.view.View;

import com.free.vpn.proxy.shortcut.R;
import com.free.vpn.proxy.shortcut.base.BaseApplication;
import com.free.vpn.proxy.shortcut.utils.AppUtils;

class LocalAdImageClickListener implements View.OnClickListener {

    final LocalAdSetupRunnable owner;

    LocalAdImageClickListener (LocalAdSetupRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openInPlayStore(BaseApplication.getInstance().getString(R.string.snap_vpn_url));
    }
}
