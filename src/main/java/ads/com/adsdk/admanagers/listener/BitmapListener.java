/*
 * Callback receiving a downloaded bitmap, which is null when the download failed.
 */
package ads.com.adsdk.admanagers.listener;

import android.graphics.Bitmap;

public interface BitmapListener {

    public abstract void onBitmapLoaded(Bitmap bitmap);

}
