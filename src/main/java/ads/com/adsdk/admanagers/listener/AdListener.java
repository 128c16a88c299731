/*
 * Callbacks an ad loader uses to report load, click and failure codes.
 */
package ads.com.adsdk.admanagers.listener;

public interface AdListener {

    public abstract void adFail(int code);

    public abstract void adClick();

    public abstract void adOnLoad();

}
