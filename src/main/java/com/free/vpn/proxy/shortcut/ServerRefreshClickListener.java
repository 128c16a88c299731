/*
 * Returns from the server screen to the main screen when clicked.
 */
package com.free.vpn.proxy.shortcut;

import android.view.View;

class ServerRefreshClickListener implements View.OnClickListener {
    final ServerActivity activity;

    ServerRefreshClickListener(ServerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.returnToMain();
    }
}
