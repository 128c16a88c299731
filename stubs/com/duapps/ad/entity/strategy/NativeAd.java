/* Stand-in for the DU ad SDK (com.duapps.ad), video ads: one ad of the ad source, with its id and video URL. */
package com.duapps.ad.entity.strategy;

public class NativeAd {
    public final String id;
    public final String videoUrl;

    public NativeAd(String id, String videoUrl) {
        this.id = id;
        this.videoUrl = videoUrl;
    }
}
