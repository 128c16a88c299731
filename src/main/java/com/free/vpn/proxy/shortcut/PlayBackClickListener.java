package com.free.vpn.proxy.shortcut;

import android.view.View;

class PlayBackClickListener implements View.OnClickListener {
    final PlayActivity activity;

    PlayBackClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.goToMain();
    }
}
