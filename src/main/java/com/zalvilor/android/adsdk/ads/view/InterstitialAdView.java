/*
 * Shows the SDK's own interstitial as a vertical layout with a title above an image. A click on
 * the whole view notifies the listener and then opens the ad's link.
 */
package com.zalvilor.android.adsdk.ads.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zalvilor.android.adsdk.ads.HkAdListener;

import org.json.JSONObject;

/**
 * The SDK's own interstitial ad, built from its server's answer: title, image and the link a click
 * opens.
 */
public class InterstitialAdView extends LinearLayout {
    private HkAdListener listener;

    /**
     * Takes an Activity so that startActivity in the click handler runs from an Activity context
     * and needs no new-task flag.
     */
    public InterstitialAdView(Activity activity) {
        super(activity);
        setOrientation(VERTICAL);
    }

    // The unit, content id and request time are handed in, but this view reports nothing, so none is kept.
    public void setUnitId(String unitId) {
    }

    public void setCntId(String contentId) {
    }

    public void setStarttime(long startTime) {
    }

    public void setHkAdListener(HkAdListener listener) {
        this.listener = listener;
    }

    /**
     * Each call appends a further title and image, so call release before building a second time.
     * Missing keys read as empty strings.
     */
    public void build(JSONObject ad) {
        TextView title = new TextView(getContext());
        title.setText(ad.optString("title"));
        addView(title);
        ImageView image = new ImageView(getContext());
        addView(image);
        // The image is fetched only when the URL is non-empty, and otherwise the ImageView stays
        // blank.
        if (ad.optString("image").length() > 0) {
            Picasso.with(getContext()).load(ad.optString("image")).into(image);
        }
        // The link is read once here and kept by the click listener, so later changes to the JSON
        // do not affect the click.
        final String clickUrl = ad.optString("clickUrl");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so a listener set after build is still
                // notified, and it is notified before the link opens.
                if (listener != null) {
                    listener.onAdClicked();
                }
                // Opens the link with whatever app handles ACTION_VIEW for that URI.
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl)));
            }
        });
    }

    /**
     * Drops the child views and the click handler. The HkAdListener field stays set.
     */
    public void release() {
        removeAllViews();
        setOnClickListener(null);
    }
}
