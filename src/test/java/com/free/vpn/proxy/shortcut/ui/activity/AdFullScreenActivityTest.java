/*
 * Checks that AdFullScreenActivity shows the connect ad it finds cached under adConnectContainer
 * and finishes from the toolbar's back arrow. The test loads an HKNativeAd for the CONNECT
 * placement from a queued HawkNativeAd and stores it in PreferenceCache with the current time.
 * Only then does it build the activity, so the cache is already filled when setup runs.
 */
package com.free.vpn.proxy.shortcut.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.free.vpn.proxy.shortcut.R;
import com.zalvilor.android.adsdk.ads.HKNativeAd;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.StandInNativeAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.hawk.MobpalmNativeAdapter;
import com.zalvilor.android.adsdk.ads.nativ.HawkNativeAd;
import com.zalvilor.commonlibrary.util.PreferenceCache;
import com.zalvilor.security.adlibary.AdContainer;
import com.zalvilor.security.adlibary.AdTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdFullScreenActivityTest {
    @Test
    public void showsTheCachedConnectAdAndFinishesOnTheBackArrow() {
        AdTestSupport.resetAds();
        StandInNativeAdapter.fill(MobpalmNativeAdapter.class, new HawkNativeAd("Fast VPN", "Servers everywhere", "Get it", null, null));
        // The ad is loaded directly, not through a slot view; idle lets the load finish before the
        // ad is cached.
        HKNativeAd ad = new HKNativeAd(RuntimeEnvironment.getApplication(), AdTestSupport.CONNECT);
        ad.loadAd(new HawkAdRequest());
        AdTestSupport.idle();
        PreferenceCache.putObject("adConnectContainer", new AdContainer(ad, System.currentTimeMillis()));

        AdFullScreenActivity activity = Robolectric.buildActivity(AdFullScreenActivity.class).setup().get();

        assertEquals("Fast VPN", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Get it", ((TextView) activity.findViewById(R.id.tv_btn)).getText().toString());
        // Showing the cached ad logs connect_adshow.
        assertTrue(AdTestSupport.eventNames().contains("connect_adshow"));
        navigationButton(activity.findViewById(R.id.toolbar)).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Toolbar puts its navigation icon in an ImageButton child. The first such child is returned;
     * if there is none, the test fails with no back arrow.
     */
    private static View navigationButton(ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no back arrow");
    }
}
