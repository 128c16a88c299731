/*
 * Sends the user from the play screen back to the main screen when clicked.
 */
package com.free.vpn.proxy.shortcut;

import android.view.View;

class PlayButtonClickListener implements View.OnClickListener {
    final PlayActivity activity;

    PlayButtonClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.goToMain();
    }
}
