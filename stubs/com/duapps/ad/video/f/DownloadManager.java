/* Stand-in for the DU ad SDK (com.duapps.ad), video ads: downloads video files into the app's cache, one file per URL. */
package com.duapps.ad.video.f;

import com.duapps.ad.video.a.BaseAdLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {
    public interface DownloadCallback {
        void onProgress(String url, int percent);

        void onSuccess(String url, String path, int from, boolean isCheck);

        void onError(Object error);
    }

    private static final DownloadManager INSTANCE = new DownloadManager();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    private File fileFor(String url) {
        File dir = new File(BaseAdLoader.appContext.getCacheDir(), "du_video");
        dir.mkdirs();
        return new File(dir, Integer.toHexString(url.hashCode()) + ".mp4");
    }

    /** The path of the downloaded file of url, or null. */
    public String getCachedPath(String url) {
        File f = url == null ? null : fileFor(url);
        return f != null && f.exists() ? f.getPath() : null;
    }

    public File getCachedFile(String path) {
        return path == null ? null : new File(path);
    }

    public void download(final String url, final DownloadCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File target = fileFor(url);
                File part = new File(target.getPath() + ".part");
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                    if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new java.io.IOException("HTTP " + c.getResponseCode() + " for " + url);
                    }
                    InputStream in = c.getInputStream();
                    OutputStream out = new FileOutputStream(part);
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    out.close();
                    in.close();
                    if (!part.renameTo(target)) {
                        throw new java.io.IOException("cannot write " + target);
                    }
                } catch (Exception e) {
                    part.delete();
                    callback.onError(e);
                    return;
                }
                callback.onSuccess(url, target.getPath(), 0, false);
            }
        });
    }
}
