/*
 * Click handler that sends the user to the Play Store target named by the snap_vpn_url string
 * resource, whichever view was clicked. LocalAdSetupRunnable attaches it to the local ad's action
 * button.
 */
package com.free.vpn.proxy.shortcut.adview;

import android.view.View;

import com.free.vpn.proxy.shortcut.R;
import com.free.vpn.proxy.shortcut.base.BaseApplication;
import com.free.vpn.proxy.shortcut.utils.AppUtils;

class LocalAdButtonClickListener implements View.OnClickListener {

    final LocalAdSetupRunnable owner;

    LocalAdButtonClickListener (LocalAdSetupRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openInPlayStore(BaseApplication.getInstance().getString(R.string.snap_vpn_url));
    }
}
