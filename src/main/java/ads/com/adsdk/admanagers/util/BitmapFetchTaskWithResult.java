/*
 * AsyncTask that fetches one image URL in the background and delivers the decoded bitmap, or null,
 * to a BitmapResultListener on the main thread. It works like BitmapFetchTask but reports through
 * onBitmapResult.
 */
package ads.com.adsdk.admanagers.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import ads.com.adsdk.admanagers.listener.BitmapResultListener;

public final class BitmapFetchTaskWithResult extends AsyncTask {

    private BitmapResultListener listener;
    private int responseCode = 0;

    public BitmapFetchTaskWithResult(Context context, BitmapResultListener listener) {
        this.listener = listener;
    }

    /**
     * Yields null for an empty URL, any status other than 200, undecodable data or any exception.
     * The connection is always released in finally once it is opened.
     */
    private Bitmap downloadBitmap(String url) {
        HttpURLConnection urlConnection = null;
        Bitmap bitmap = null;

        if (!TextUtils.isEmpty(url)) {
            try {
                urlConnection = (HttpURLConnection) new URL(url).openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoInput(true);
                // The request is sent here, and only HTTP 200 leads to reading the body.
                responseCode = urlConnection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream in = urlConnection.getInputStream();
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(in);
                    bitmap = BitmapFactory.decodeStream(bufferedInputStream);
                    in.close();
                    bufferedInputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        }
        return bitmap;
    }

    @Override
    protected final Object doInBackground(Object[] strings) {
        // The varargs array is cast to String[], so callers must pass a real String[]; only its
        // first URL is downloaded.
        return downloadBitmap(((String[]) strings)[0]);
    }

    @Override
    protected final void onPostExecute(Object o) {
        Bitmap bitmap = (Bitmap) o;
        super.onPostExecute(bitmap);
        // Null is forwarded just like a bitmap, so onBitmapResult must handle a null failure
        // result.
        if (bitmap != null) {
            this.listener.onBitmapResult(bitmap);
        } else {
            this.listener.onBitmapResult(bitmap);
        }
    }
}
