/*
 * AsyncTask that downloads one image URL on a background thread. It hands the decoded bitmap, or
 * null, to a BitmapListener on the main thread. Each instance runs one download, because an
 * AsyncTask executes only once.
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

import ads.com.adsdk.admanagers.listener.BitmapListener;

public final class BitmapFetchTask extends AsyncTask {

    private BitmapListener listener;
    private int responseCode = 0;

    public BitmapFetchTask(Context context, BitmapListener bitmapListener) {
        this.listener = bitmapListener;
    }

    /**
     * Returns null for an empty URL, a non-200 response, an undecodable stream or any exception.
     * The connection is disconnected in finally on every path that opened it.
     */
    private Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        HttpURLConnection urlConnection = null;
        if (!TextUtils.isEmpty(url)) {
            try {
                urlConnection = (HttpURLConnection) new URL(url).openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoInput(true);
                // getResponseCode sends the request and waits for the status line.
                responseCode = urlConnection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream in = urlConnection.getInputStream();
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(in);
                    // decodeStream returns null rather than throwing when the data is not a
                    // decodable image.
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
    protected Object doInBackground(Object[] strings) {
        // Only the first element is used, and the argument array itself must be a String[], for
        // example execute(new String[]{url}), or the cast throws.
        return downloadBitmap(((String[]) strings)[0]);
    }

    @Override
    protected void onPostExecute(Object o) {
        Bitmap bitmap = (Bitmap) o;
        super.onPostExecute(bitmap);

        // Both branches forward the value, so listeners receive null on failure and must check for
        // it.
        if (bitmap != null) {
            this.listener.onBitmapLoaded(bitmap);
        } else {
            this.listener.onBitmapLoaded(bitmap);
        }
    }
}
