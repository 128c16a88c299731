/*
 * Click handler for a bound ad view. It records the first offer's package as clicked in AdHelper
 * storage, notifies the listener, then opens the offer's click URL in a viewer activity.
 */
package ads.com.adsdk.admanagers.offer;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import ads.com.adsdk.admanagers.helper.AdHelper;

final class OfferClickListener implements View.OnClickListener {

    private OfferLoader owner;

    OfferClickListener(OfferLoader offerLoader) {
        this.owner = offerLoader;
    }

    @Override
    public final void onClick(View view) {
        // With no offers loaded, or all of them filtered out, the click is ignored and nothing is
        // recorded.
        if (owner.adList == null || owner.adList.isEmpty()) {
            return;
        }
        String trackingId = owner.adList.get(0).getTrackingId();
        String pkg = owner.adList.get(0).getPackageName();
        // Stores a true flag keyed by the package name and the tracking id keyed by the package
        // name plus "ad".
        AdHelper.putBoolean(owner.context, pkg, true);
        AdHelper.putString(owner.context, pkg + "ad", trackingId);
        owner.listener.adClick();

        String url = owner.adList.get(0).getClickUrl();
        // An empty URL skips the launch, and any exception from parsing or starting the activity
        // is swallowed; adClick has already fired either way.
        try {
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // NEW_TASK is required to start an activity from a context that is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(url));
                owner.context.startActivity(intent);
            }
        } catch (Exception e) {}
    }
}
