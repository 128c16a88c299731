/*
 * Fills a ServerAdView with built-in local content instead of a network ad, but only when the key
 * is the country-choose placement id; for any other key, run does nothing. It sets texts and
 * images from resources, attaches the two Play Store click listeners, then adds the inner ad view
 * back and shows the container. It touches views, so it must run on the UI thread.
 */
package com.free.vpn.proxy.shortcut.adview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.free.vpn.proxy.shortcut.R;

class LocalAdSetupRunnable implements Runnable {

    final String adKey;
    final ServerAdView adView;

    LocalAdSetupRunnable(ServerAdView adView, String key) {
        this.adView = adView;
        this.adKey = key;
    }

    @Override
    public void run() {
        if (adKey.equals("0f08a183ccfb42e1834ab6626495973a")) {
            // A view can have only one parent, and addView throws IllegalStateException if the
            // child is still attached elsewhere. Detaching first also lets run be repeated without
            // that error.
            if (adView.adView.getParent() != null) {
                ((ViewGroup) adView.adView.getParent()).removeView(adView.adView);
            }

            adView.titleView.setText(R.string.local_ad_title);
            adView.descView.setText(R.string.local_ad_detail);
            adView.actionButton.setText(R.string.local_ad_button);
            adView.iconView.setImageResource(R.drawable.local_ad_icon);
            adView.adImage.setImageResource(R.drawable.local_ad_img);

            adView.actionButton.setOnClickListener(new LocalAdButtonClickListener(this));
            adView.adImage.setOnClickListener(new LocalAdImageClickListener(this));

            // The child fills the container in both directions and is also centered vertically
            // within it.
            LayoutParams listParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            listParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            adView.addView(adView.adView, listParams);
            adView.setVisibility(View.VISIBLE);
        }
    }
}
