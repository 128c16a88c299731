/*
 * Handles a package broadcast whose data URI names a package. A package is reported only if it is
 * flagged true in the ad preferences. The report goes once to the offer server, with the device id
 * and the tracking id stored under the package name plus "ad".
 */
package ads.com.adsdk.admanagers.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import ads.com.adsdk.admanagers.helper.AdHelper;
import ads.com.adsdk.admanagers.offer.OfferLoader;
import ads.com.adsdk.admanagers.util.AdConfig;

/** Reports to the offer server the install of a package whose offer was clicked (see OfferClickListener). */
public class InstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        String pkg = data == null ? null : data.getSchemeSpecificPart();
        if (pkg == null || !AdHelper.getBoolean(context, pkg)) {
            return;
        }
        // The flag is cleared before the request, so a second broadcast for the same package
        // returns early, whether or not the first request succeeded.
        AdHelper.putBoolean(context, pkg, false);
        String url = AdConfig.offerServer + "/pull/install?id=" + OfferLoader.deviceInfo.getDeviceId()
                + "&tracking_id=" + Uri.encode(AdHelper.getString(context, pkg + "ad"))
                + "&pkg=" + Uri.encode(pkg);
        AdHelper.fetch(url, new NullLoadListener(this));
    }
}
