// Stand-in for the DU ad SDK (com.duapps.ad.DuNativeAd): a native ad's texts and image URLs. No network
// tracks the registered views here.
package com.duapps.ad;

import android.view.View;

import java.util.List;

public class DuNativeAd {
    private String title;
    private String shortDesc;
    private String callToAction;
    private String iconUrl;
    private String imageUrl;

    /**
     * Always null here, since no field is ever set; the SDK's loaded ad carries its texts.
     */
    public String getTitle() {
        return title;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    public void unregisterView() {
    }
}
