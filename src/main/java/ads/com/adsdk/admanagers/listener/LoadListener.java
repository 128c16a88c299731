/*
 * Callback for raw downloads: a failure code or the response body.
 */
package ads.com.adsdk.admanagers.listener;

public interface LoadListener {

     abstract void onFail(int code);

     abstract void onData(byte[] bytes);

}
