/* Stand-in for the DU ad SDK (com.duapps.ad), video ads: a playable ad. */
package com.duapps.ad.video.a;

import android.content.Context;

public interface VideoPlayer {
    String getType();

    boolean isReady();

    void play(Context context, int position);
}
