/* Stand-in for the DU ad SDK (com.duapps.ad), video ads: the full-screen player. It plays the
 * downloaded file of the ad named by the "adData" extra and posts the play events of its position
 * (RVS started, RVE and RVC completed, RAD closed). */
package com.duapps.ad.video;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.VideoView;

import com.duapps.ad.video.a.AdCache;
import com.duapps.ad.video.c.CachedAd;
import com.duapps.ad.video.f.EventCenter;

public class VideoFullScreenActivity extends Activity {
    private CachedAd ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = AdCache.getInstance().get(getIntent().getStringExtra("adData"));
        if (ad == null) {
            finish();
            return;
        }
        VideoView video = new VideoView(this);
        setContentView(video);
        video.setVideoPath(ad.getVideoPath());
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                post("RVE");
                post("RVC");
            }
        });
        video.start();
        post("RVS");
    }

    private void post(String key) {
        EventCenter.instance.post(65281 + ad.position, key, ad);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ad != null && isFinishing()) {
            post("RAD");
        }
    }
}
