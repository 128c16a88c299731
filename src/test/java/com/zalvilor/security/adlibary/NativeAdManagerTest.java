/*
 * Checks NativeAdManager's per-placement buffer of native ads. A load made before any ad is ready
 * returns an empty result, and the callback is notified once later. pollAd hands each buffered ad
 * out once, and an aged ad is not handed out. setUp fills MobpalmNativeAdapter with one
 * HawkNativeAd, and ads are requested when a foreground activity starts. Every test must start
 * foreground, because tearDown destroys it.
 */
package com.zalvilor.security.adlibary;

import com.zalvilor.android.adsdk.ads.mediator.implAdapter.StandInNativeAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.hawk.MobpalmNativeAdapter;
import com.zalvilor.android.adsdk.ads.nativ.HawkNativeAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.zalvilor.security.adlibary.AdTestSupport.MAIN;
import static com.zalvilor.security.adlibary.AdTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
// Instrumented, so that the buffer's clock (System.currentTimeMillis) follows Robolectric's.
@Config(instrumentedPackages = "com.zalvilor.security.adlibary")
public class NativeAdManagerTest {
    private ActivityController<?> foreground;
    private final List<String> loaded = new ArrayList<>();
    /**
     * Records the placement id on load and "failed " plus the code on failure. isTimedOut answers
     * false for every placement.
     */
    private final NativeAdManager.AdLoadCallback callback = new NativeAdManager.AdLoadCallback() {
        @Override
        public void onLoaded(String placementId) {
            loaded.add(placementId);
        }

        @Override
        public void onFailed(String placementId, int errorCode) {
            loaded.add("failed " + errorCode);
        }

        @Override
        public boolean isTimedOut(String placementId) {
            return false;
        }
    };

    @Before
    public void setUp() {
        AdTestSupport.resetAds();
        StandInNativeAdapter.fill(MobpalmNativeAdapter.class, new HawkNativeAd("Fast VPN", "Servers everywhere", "Get it", null, null));
    }

    @After
    public void tearDown() {
        foreground.pause().stop().destroy();
    }

    @Test
    public void anAdThatArrivesCallsTheWaitingCallbackOnceAndIsHandedOutOnce() {
        NativeAdManager manager = NativeAdManager.getInstance();
        // The buffer is empty before any activity starts, so loadAd returns no nativeAd and leaves
        // the callback waiting.
        assertNull(manager.loadAd(MAIN, callback).nativeAd);
        // Starting the activity makes the scheduler request an ad for MAIN; idle lets the fill
        // reach the callback.
        foreground = AdTestSupport.startForeground();
        idle();

        assertEquals(List.of(MAIN), loaded);
        AdResult first = manager.pollAd(MAIN);
        assertEquals("Fast VPN", ((HawkNativeAd) first.nativeAd.getAd()).getAdTitle());
        // The second poll is empty, because pollAd removes what it returns.
        assertNull(manager.pollAd(MAIN).nativeAd);
    }

    @Test
    public void anExpiredAdIsNotHandedOut() {
        foreground = AdTestSupport.startForeground();
        idle();
        // The clock moves 30 minutes with no new request; the instrumented buffer sees that time
        // and treats its ad as expired.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(30));

        assertNull(NativeAdManager.getInstance().pollAd(MAIN).nativeAd);
    }
}
