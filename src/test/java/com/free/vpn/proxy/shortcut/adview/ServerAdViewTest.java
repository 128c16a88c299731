package com.free.vpn.proxy.shortcut.adview;

import android.content.Intent;
import android.widget.TextView;

import com.free.vpn.proxy.shortcut.R;
import com.zalvilor.security.adlibary.AdTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServerAdViewTest {
    @Test
    public void withNoFillTheServerListShowsTheLocalAdWhoseButtonOpensTheStore() {
        AdTestSupport.resetAds();
        ServerAdView view = new ServerAdView(RuntimeEnvironment.getApplication());
        view.initViews();
        view.loadAd();
        ShadowSystemClock.advanceBy(Duration.ofMillis(ServerAdView.AD_WAIT_MS + 1));
        AdTestSupport.startForeground();
        AdTestSupport.idle();

        assertEquals("Fast VPN, one tap", ((TextView) view.findViewById(R.id.server_nca_ad_title)).getText().toString());
        assertEquals("Install", ((TextView) view.findViewById(R.id.server_nca_ad_install_btn)).getText().toString());
        view.findViewById(R.id.server_nca_ad_install_btn).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.snap_vpn_url), store.getDataString());
    }
}
