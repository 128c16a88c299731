/*
 * Callback receiving a bitmap download result, which may be null.
 */
package ads.com.adsdk.admanagers.listener;

import android.graphics.Bitmap;

public interface BitmapResultListener {

     abstract void onBitmapResult(Bitmap bitmap);

}
