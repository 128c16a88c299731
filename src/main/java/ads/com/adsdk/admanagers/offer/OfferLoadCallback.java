package ads.com.adsdk.admanagers.offer;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import ads.com.adsdk.admanagers.helper.AdHelper;
import ads.com.adsdk.admanagers.model.AdItem;
import ads.com.adsdk.admanagers.listener.LoadListener;

final class OfferLoadCallback implements LoadListener {

    private OfferLoader owner;

    OfferLoadCallback(OfferLoader offerLoader) {
        this.owner = offerLoader;
    }

    @Override
    public final void onFail(int arg1) {
        owner.listener.adFail(1);
    }

    @Override
    public final void onData(byte[] data) {
        String str = new String(data);
        owner.adList = owner.parseAds(str);

        Log.e("admin", str);
        if (owner.adList != null && owner.adList.size() > 0) {
            // drop offers whose package is already on the device
            List l = AdHelper.getInstalledPackages(owner.context);
            if (l != null) {
                for (int i = 0; i < l.size(); i++) {
                    String pkg = (String) l.get(i);
                    if (!TextUtils.isEmpty(pkg)) {
                        for (int i2 = 0; i2 < owner.adList.size(); i2++) {
                            if (pkg.equals(((AdItem) owner.adList.get(i2)).getPackageName())) {
                                owner.adList.remove(i2);
                                i2--;
                            }
                        }
                    }
                }
            }
            if (owner.adList.isEmpty()) {
                owner.listener.adFail(2);
                return;
            }
            owner.currentAd = owner.adList.get(0);
            Message m = owner.handler.obtainMessage();
            m.what = 998;
            owner.handler.sendMessage(m);
        }
    }
}
