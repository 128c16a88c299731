/*
 * Toolbar navigation handler that closes the full-screen ad. It removes the fragment
 * synchronously, even after state has been saved, then hides the container the fragment was placed
 * in.
 */
package com.free.vpn.proxy.shortcut.fullscreen;

import android.view.View;
import android.view.ViewGroup;

class CloseClickListener implements View.OnClickListener {
    final FullScreenAdFragment fragment;
    final ViewGroup container;

    CloseClickListener(FullScreenAdFragment fullScreenAdFragment, ViewGroup container) {
        this.fragment=fullScreenAdFragment;
        this.container=container;

    }

    @Override
    public void onClick(View view) {
        fragment.getFragmentManager().beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        container.setVisibility(View.GONE);

    }
}
