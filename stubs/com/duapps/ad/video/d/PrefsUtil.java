/* Stand-in for the DU ad SDK (com.duapps.ad), video ads: the SDK's own preferences. */
package com.duapps.ad.video.d;

import android.content.Context;

import com.duapps.ad.video.a.BaseAdLoader;

public class PrefsUtil {
    public static boolean getBoolean(String key, boolean def) {
        Context c = BaseAdLoader.appContext;
        return c == null ? def : c.getSharedPreferences("du_video", Context.MODE_PRIVATE).getBoolean(key, def);
    }
}
