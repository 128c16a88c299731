/*
 * Fetches offers from the configured server, parses the JSON into AdItem objects, and exposes the
 * current offer's title and click handling. The call order is this: loadOffers stores the listener
 * and starts the fetch. OfferLoadCallback then fills adList and currentAd and posts to the
 * handler. bindClick attaches an OfferClickListener, which reads adList only at click time. The
 * package-private fields are the state shared with those helper classes.
 */
package ads.com.adsdk.admanagers.offer;

import android.content.Context;
import android.os.Handler;
import android.os.Parcel;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ads.com.adsdk.admanagers.helper.AdHelper;
import ads.com.adsdk.admanagers.device.DeviceInfo;
import ads.com.adsdk.admanagers.model.AdItem;
import ads.com.adsdk.admanagers.listener.AdListener;
import ads.com.adsdk.admanagers.util.AdConfig;

public class OfferLoader {

    Context context = null;
    private View adView;
    ArrayList<AdItem> adList;
    AdListener listener;
    AdItem currentAd = null;
    /**
     * Built with the loader, so it is tied to the Looper of the constructing thread; the
     * no-argument Handler constructor throws on a thread without one.
     */
    Handler handler = new OfferHandler(this);
    /**
     * Static, so a device id set through any loader is shared by every loader.
     */
    public static DeviceInfo deviceInfo = new DeviceInfo();

    public OfferLoader(Context context) {
        this.context = context;
    }

    /**
     * Never returns null: bad JSON, or a missing or empty "rad" array, yields an empty list plus
     * adFail(2). The listener must already be set by loadOffers.
     */
    final ArrayList<AdItem> parseAds(String json) {
        ArrayList<AdItem> list = new ArrayList<AdItem>();
        try {
            JSONObject root = new JSONObject(json);
            JSONArray array = root.optJSONArray("rad");
            int len = array == null ? 0 : array.length();
            for (int i = 0; i < len; i++) {
                AdItem item = new AdItem(Parcel.obtain());
                JSONObject offer = array.optJSONObject(i);
                // The opt getters turn missing keys into empty strings or false instead of
                // throwing.
                item.setTrackingId(offer.optString("tracking_id"));
                item.setPackageName(offer.optString("pkg"));
                item.setClickTracker(offer.optString("clktracker"));
                item.setClickUrl(offer.optString("clk"));
                item.setCtaText(offer.optString("ctatext"));
                item.setIconImage(offer.optString("iconimage"));
                item.setMainImage(offer.optString("mainimage"));
                item.setTitle(offer.optString("title"));
                item.setText(offer.optString("text"));
                item.setDownloadUrl(offer.optString("download_url"));
                item.setNeedPreview(offer.optBoolean("need_preview"));
                list.add(item);
            }
            if (len <= 0) {
                listener.adFail(2);
            }
        } catch (JSONException e) {
            listener.adFail(2);
        }
        return list;
    }

    public String getTitle() {
        // Stays null until a load keeps at least one offer.
        if (currentAd != null) {
            return currentAd.getTitle();
        }
        return null;
    }

    public void loadOffers(AdListener listener) {
        // The listener must be set before the fetch, because parseAds and the callbacks report
        // through it.
        this.listener = listener;
        String url = AdConfig.offerServer + "/pull/top_country_offer?id=" + deviceInfo.getDeviceId() + "&gaid=" + AdConfig.advertisingId + "&version=" + AdHelper.getVersion(context);
        Log.e("admin", AdConfig.offerServer + "/pull/top_country_offer");
        AdHelper.fetch(url, new OfferLoadCallback(this));
    }

    /**
     * A null view is ignored. Binding before loading is allowed, but clicks do nothing until
     * offers arrive.
     */
    public void bindClick(View v) {
        if (v != null) {
            this.adView = v;
            this.adView.setOnClickListener(new OfferClickListener(this));
        }
    }

    public void setDeviceId(String deviceId) {
        deviceInfo.setDeviceId(deviceId);
    }
}
