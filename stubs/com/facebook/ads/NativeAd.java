// Stand-in for Facebook Audience Network (com.facebook.ads.NativeAd): the native ad, its icon and cover image,
// title, body and call to action, and the clickable views it is registered for, which no network tracks here.
package com.facebook.ads;

import android.view.View;

import java.util.List;

public class NativeAd {
    private String title;
    private String body;
    private String callToAction;
    private Image icon;
    private Image cover;

    /**
     * Nothing sets these fields, so each getter returns null; the real ad returns its loaded
     * assets.
     */
    public Image getAdIcon() {
        return icon;
    }

    public Image getAdCoverImage() {
        return cover;
    }

    public String getAdTitle() {
        return title;
    }

    public String getAdBody() {
        return body;
    }

    public String getAdCallToAction() {
        return callToAction;
    }

    public void unregisterView() {
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    public static class Image {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
