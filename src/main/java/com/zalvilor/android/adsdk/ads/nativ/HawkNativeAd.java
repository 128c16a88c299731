/*
 * Holds the text and image data of one native ad and loads an image into an ImageView through
 * Picasso. The lists are kept by reference, so callers and getters share them.
 */
package com.zalvilor.android.adsdk.ads.nativ;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.zalvilor.android.adsdk.ads.entity.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's own native ad: the texts and images one ad shows.
 */
public class HawkNativeAd {
    private final String title;
    private final String description;
    private final String callToAction;
    private final List<Image> icons;
    private final List<Image> images;

    public HawkNativeAd(String title, String description, String callToAction, List<Image> icons, List<Image> images) {
        this.title = title;
        this.description = description;
        this.callToAction = callToAction;
        // A null list becomes a new empty list, so getAdIcons and getAdImages never return null. A
        // non-null list is stored as given, not copied.
        this.icons = icons != null ? icons : new ArrayList<Image>();
        this.images = images != null ? images : new ArrayList<Image>();
    }

    /**
     * Returns the stored list itself as a raw List, so changes made by the caller show up in this
     * ad.
     */
    public List getAdIcons() {
        return icons;
    }

    public List getAdImages() {
        return images;
    }

    public String getAdTitle() {
        return title;
    }

    public String getAdDescription() {
        return description;
    }

    public String getAdCallToAction() {
        return callToAction;
    }

    public static void downloadAndDisplayImage(Context context, Image image, ImageView imageView) {
        // Picasso loads the URL in the background and sets the bitmap on the view when it arrives,
        // so the call returns before the image is shown.
        Picasso.with(context).load(image.getUrl()).into(imageView);
    }
}
