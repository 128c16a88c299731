// Stand-in for the DU ad SDK (com.duapps.ad.DuNativeAd): a native ad's texts and image URLs. A click on a
// registered view runs onClick, which the stand-in adapter sets.
package com.duapps.ad;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DuNativeAd {
    private final String title;
    private final String shortDesc;
    private final String callToAction;
    private final String iconUrl;
    private final String imageUrl;
    private final List<View> registered = new ArrayList<>();
    public Runnable onClick;

    public DuNativeAd(String title, String shortDesc, String callToAction, String iconUrl, String imageUrl) {
        this.title = title;
        this.shortDesc = shortDesc;
        this.callToAction = callToAction;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
    }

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
        unregisterView();
        for (View clickable : clickableViews) {
            registered.add(clickable);
            clickable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClick != null) {
                        onClick.run();
                    }
                }
            });
        }
    }

    public void unregisterView() {
        for (View view : registered) {
            view.setOnClickListener(null);
        }
        registered.clear();
    }
}
