/* Stand-in for the DU ad SDK (com.duapps.ad), video ads: play and download reports; the stand-in only logs them. */
package com.duapps.ad.video.d;

import android.content.Context;
import android.util.Log;

public class ReportUtil {
    public static void reportEvent(Context context, int position, int event, String reportId, String reportTag, int mute, int fullScreen) {
        Log.d("DuReport", position + " event " + event + " ad " + reportId + " " + reportTag + " mute " + mute + " full " + fullScreen);
    }

    public static void reportDownload(long cost, String reportId, String reportTag, int from) {
        Log.d("DuReport", "download " + reportId + " " + reportTag + " in " + cost + " ms from " + from);
    }
}
