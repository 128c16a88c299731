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
    Handler handler = new OfferHandler(this);
    public static DeviceInfo deviceInfo = new DeviceInfo();

    public OfferLoader(Context context) {
        this.context = context;
    }

    final ArrayList<AdItem> parseAds(String str) {
        ArrayList<AdItem> list = new ArrayList<AdItem>();
        try {
            JSONObject obj = new JSONObject(str);
            JSONArray array = obj.optJSONArray("rad");
            int len = array == null ? 0 : array.length();
            for (int i = 0; i < len; i++) {
                AdItem item = new AdItem(Parcel.obtain());
                JSONObject o = array.optJSONObject(i);
                item.setTrackingId(o.optString("tracking_id"));
                item.setPackageName(o.optString("pkg"));
                item.setClickTracker(o.optString("clktracker"));
                item.setClickUrl(o.optString("clk"));
                item.setCtaText(o.optString("ctatext"));
                item.setIconImage(o.optString("iconimage"));
                item.setMainImage(o.optString("mainimage"));
                item.setTitle(o.optString("title"));
                item.setText(o.optString("text"));
                item.setDownloadUrl(o.optString("download_url"));
                item.setNeedPreview(o.optBoolean("need_preview"));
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
        if (currentAd != null) {
            return currentAd.getTitle();
        }
        return null;
    }

    public void loadOffers(AdListener listener) {
        this.listener = null;
        this.listener = listener;
        String url = AdConfig.offerServer + "/pull/top_country_offer?id=" + deviceInfo.getDeviceId() + "&gaid=" + AdConfig.advertisingId + "&version=" + AdHelper.getVersion(context);
        Log.e("admin", AdConfig.offerServer + "/pull/top_country_offer");
        AdHelper.fetch(url, new OfferLoadCallback(this));
    }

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
