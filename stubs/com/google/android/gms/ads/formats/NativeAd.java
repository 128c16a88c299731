// Stand-in for Google Mobile Ads (com.google.android.gms.ads.formats.NativeAd): a native ad's texts and images.
// No stand-in network makes one: the app's ad views only test for its types.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeAd {
    String headline;
    String body;
    String callToAction;
    final List<Image> images = new ArrayList<>();

    /**
     * Nothing in this stub sets these fields, so the getters give null and an empty list.
     */
    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public List<Image> getImages() {
        return images;
    }

    public static class Image {
        private Drawable drawable;
        private Uri uri;

        public Drawable getDrawable() {
            return drawable;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
