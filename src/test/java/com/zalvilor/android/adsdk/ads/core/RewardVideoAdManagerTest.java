/*
 * Covers RewardVideoAdManager from load to reward. A filled AdmobRewardVedioAdapter shows its ad
 * as an AlertDialog titled with the fill text, and dismissing it yields show, reward and closed in
 * that order. Other tests cover a manager with no listener, a load started on a thread without a
 * Looper, no fill anywhere, and the overall timeout with a late answer ignored. setUp resets the
 * library and initializes UNIT; calls records the listener callbacks in order.
 */
package com.zalvilor.android.adsdk.ads.core;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.zalvilor.android.adsdk.ads.RewardVedioAdListener;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.StandInAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.admob.AdmobRewardVedioAdapter;
import com.zalvilor.security.adlibary.AdTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.zalvilor.security.adlibary.AdTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdManagerTest {
    private static final String UNIT = "reward-unit";
    private final List<String> calls = new ArrayList<>();
    private RewardVideoAdManager video;

    @Before
    public void setUp() {
        AdTestSupport.resetAds();
        AdTestSupport.initializeUnit(UNIT);
        video = new RewardVideoAdManager(RuntimeEnvironment.getApplication(), UNIT);
        video.setAdListener(new RewardVedioAdListener() {
            @Override
            public void onAdLoaded() {
                calls.add("loaded");
            }

            @Override
            public void onAdFailedLoad(int errorCode) {
                calls.add("failed " + errorCode);
            }

            @Override
            public void onAdShow() {
                calls.add("show");
            }

            @Override
            public void onRewardedVideoCompleted() {
                calls.add("reward");
            }

            @Override
            public void onAdClosed() {
                calls.add("closed");
            }
        });
    }

    @Test
    public void aFilledVideoLoadsShowsRewardsAndCloses() {
        StandInAdapter.fill(AdmobRewardVedioAdapter.class, "Watch and win");
        AdTestSupport.startForeground();
        video.loadAd();
        idle();
        assertEquals(List.of("loaded"), calls);
        assertTrue(video.isAdLoaded());

        video.showAd();
        // The ad appears as the latest AlertDialog, titled with the fill text.
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Watch and win", shadowOf(shown).getTitle().toString());
        // The negative button ends the ad; idle then delivers reward before closed.
        shown.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(List.of("loaded", "show", "reward", "closed"), calls);
    }

    @Test
    public void aVideoLoadedWithoutAListenerCanBeShown() {
        // A second manager for UNIT with no setAdListener call: loading and showing must not
        // depend on a listener.
        RewardVideoAdManager quiet = new RewardVideoAdManager(RuntimeEnvironment.getApplication(), UNIT);
        StandInAdapter.fill(AdmobRewardVedioAdapter.class, "Watch and win");
        AdTestSupport.startForeground();
        quiet.loadAd();
        idle();
        assertTrue(quiet.isAdLoaded());

        quiet.showAd();
        assertEquals("Watch and win", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void aLoadThatFailedToStartDoesNotBlockTheNextOne() throws InterruptedException {
        // A thread without a Looper cannot make the request's timer, so the load fails to start.
        Thread worker = new Thread(video::loadAd);
        worker.start();
        // join makes the failed start, "failed 5", finish before the next load. It also makes the
        // worker's write to calls visible on this thread.
        worker.join();
        StandInAdapter.fill(AdmobRewardVedioAdapter.class, "Watch and win");
        // This load must start even though the first one never got its timer; it then fills from
        // AdmobRewardVedioAdapter.
        video.loadAd();
        idle();

        assertEquals(List.of("failed 5", "loaded"), calls);
    }

    @Test
    public void whenEveryNetworkHasNoFillTheAppHearsOneFailure() {
        // No network is filled. The manager reports a single failure, code 3, not one per network.
        video.loadAd();
        idle();

        assertEquals(List.of("failed 3"), calls);
        assertFalse(video.isAdLoaded());
    }

    @Test
    public void whenNoNetworkAnswersInTimeTheLoadTimesOutAndLateAnswersAreDropped() {
        // 60 s is far past the 8 s deadline, so the fill answers too late.
        StandInAdapter.answerDelayMs = 60_000;
        StandInAdapter.fill(AdmobRewardVedioAdapter.class, "Too late");
        video.loadAd();
        // idle runs only work that is due now; the timeout and the delayed answer are still
        // pending, so no callback has fired.
        idle();
        assertEquals(List.of(), calls);

        // After 8 s the load times out with code 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(List.of("failed 2"), calls);

        // Another 60 s passes the point where the fill answers. It must neither call onAdLoaded
        // nor leave an ad loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(List.of("failed 2"), calls);
        assertFalse(video.isAdLoaded());
    }
}
