/* Stand-in for the DU ad SDK (com.duapps.ad), video ads: an ad of a position with its download state. */
package com.duapps.ad.video.c;

import com.duapps.ad.entity.strategy.NativeAd;

public class CachedAd {
    public enum Status { NOT_DOWNLOAD, DOWNLOADING, READY, PLAYED, SHOWN, ERROR }

    public final int position;
    public final String videoUrl;
    public final String reportId;
    public final String reportTag = "download";
    public int retryCount;
    private volatile Status status = Status.NOT_DOWNLOAD;
    private volatile String videoPath;
    private volatile boolean finished;

    public CachedAd(NativeAd ad, int position) {
        this.position = position;
        this.videoUrl = ad.videoUrl;
        this.reportId = ad.id;
    }

    public String getId() {
        return reportId;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
