package com.free.vpn.proxy.shortcut;

import android.view.View;

class ServerBackClickListener implements View.OnClickListener {
    final ServerActivity activity;

    ServerBackClickListener(ServerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.returnToMain();
    }
}
