/*
 * Receives the offer server response for OfferLoader and parses it into the loader's adList. It
 * then removes offers whose package is already installed. It either reports failure code 2 or sets
 * currentAd and posts message 998 so that OfferHandler fires adOnLoad. A fetch failure is reported
 * as code 1.
 */
package ads.com.adsdk.admanagers.offer;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import ads.com.adsdk.admanagers.helper.AdHelper;
import ads.com.adsdk.admanagers.listener.LoadListener;

final class OfferLoadCallback implements LoadListener {

    private OfferLoader owner;

    OfferLoadCallback(OfferLoader offerLoader) {
        this.owner = offerLoader;
    }

    @Override
    public final void onFail(int code) {
        owner.listener.adFail(1);
    }

    @Override
    public final void onData(byte[] data) {
        // Decodes the bytes with the platform default charset.
        String json = new String(data);
        owner.adList = owner.parseAds(json);

        Log.e("admin", json);
        // An empty parse result sends nothing further here, because parseAds has already called
        // adFail(2).
        if (owner.adList != null && owner.adList.size() > 0) {
            // drop offers whose package is already on the device
            List<String> installed = AdHelper.getInstalledPackages(owner.context);
            if (installed != null) {
                for (int i = 0; i < installed.size(); i++) {
                    String pkg = installed.get(i);
                    if (!TextUtils.isEmpty(pkg)) {
                        for (int j = 0; j < owner.adList.size(); j++) {
                            if (pkg.equals(owner.adList.get(j).getPackageName())) {
                                owner.adList.remove(j);
                                // Stepping j back after a remove stops the element that shifted
                                // into slot j from being skipped; with matching entries at 0 and
                                // 1, both are removed.
                                j--;
                            }
                        }
                    }
                }
            }
            if (owner.adList.isEmpty()) {
                owner.listener.adFail(2);
                return;
            }
            // The first remaining offer becomes current, the same one OfferClickListener records
            // and opens.
            owner.currentAd = owner.adList.get(0);
            // The result goes through the handler, so adOnLoad runs on the handler's thread rather
            // than directly from this callback.
            Message message = owner.handler.obtainMessage();
            message.what = 998;
            owner.handler.sendMessage(message);
        }
    }
}
