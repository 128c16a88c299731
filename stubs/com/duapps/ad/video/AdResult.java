/* Stand-in for the DU ad SDK (com.duapps.ad), video ads: the result of a closed video ad. */
package com.duapps.ad.video;

public class AdResult {
    public final boolean played;
    public final boolean finished;

    public AdResult(boolean played, boolean finished) {
        this.played = played;
        this.finished = finished;
    }
}
