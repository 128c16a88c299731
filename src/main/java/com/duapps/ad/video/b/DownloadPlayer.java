/*
 * Wraps one CachedAd as a "download" type player: isReady requires the ad to be READY and its
 * local file to exist and be larger than 50000 bytes, and play starts VideoFullScreenActivity with
 * the ad id, the force-watching setting and the default mute preference, or only logs when the
 * file is not ready.
 */
package com.duapps.ad.video.b;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.duapps.ad.video.VideoFullScreenActivity;
import com.duapps.ad.video.a.AdConfig;
import com.duapps.ad.video.a.VideoPlayer;
import com.duapps.ad.video.c.CachedAd;
import com.duapps.ad.video.d.PrefsUtil;
import com.duapps.ad.video.d.TraceLog;
import com.duapps.ad.video.f.DownloadManager;
import com.duapps.ad.video.f.LogUtil;

import java.io.File;

/**
 * 播放已下载到本地的视频
 */
public class DownloadPlayer implements VideoPlayer {
    private static final String TAG = DownloadPlayer.class.getSimpleName();
    private final CachedAd ad;
    private final int position;

    public DownloadPlayer(CachedAd ad, int position) {
        this.ad = ad;
        this.position = position;
    }

    @Override
    public String getType() {
        return "download";
    }

    @Override
    public boolean isReady() {
        // READY status alone is not enough because the cached file can be missing or too small; a
        // 40,000-byte file, for example, counts as not ready.
        if (ad != null && ad.getStatus() == CachedAd.Status.READY) {
            File localFile = DownloadManager.getInstance().getCachedFile(ad.getVideoPath());

            //如果没有下载，或者已下载本地文件丢失
            if (localFile != null && localFile.exists() && localFile.length() > 50000) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void play(Context context, int adPosition) {
        if (isReady()) {
            AdConfig config = AdConfig.getConfig(context, adPosition);
            LogUtil.d(TAG, "playing video origin url is:" + ad.videoUrl);
            Intent videoIntent = new Intent(context, VideoFullScreenActivity.class);
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                videoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            videoIntent.putExtra("adData", ad.getId());
            // The value stored in canClose is isForceWatching for the "download" type and is
            // passed as FORCE_WATCHING.
            boolean canClose = config.isForceWatching(getType());
            LogUtil.d(TAG, "forceWatching is:" + canClose);
            videoIntent.putExtra("FORCE_WATCHING", canClose);
            // Mute defaults to true when no preference is stored.
            videoIntent.putExtra("MUTE_DEFAULT", PrefsUtil.getBoolean("MUTE_DEFAULT", true));
            context.startActivity(videoIntent);
        } else {
            TraceLog.d(TAG, "video file not found");
        }
    }
}
