/* Stand-in for the DU ad SDK (com.duapps.ad), video ads: base of a loader for one ad position; its events go to the listener. */
package com.duapps.ad.video.a;

import android.content.Context;

public abstract class BaseAdLoader<T> {
    /** Receives the loader's events (3 ready, 1 clicked, 2 closed, 4 no ads). */
    public interface Listener {
        void onEvent(int event, Object data);
    }

    /** The application context, for the SDK's own helpers. */
    public static Context appContext;

    protected Context context;
    protected int position;
    protected AdConfig config;
    protected boolean initialized;
    private volatile Listener listener;

    public BaseAdLoader(Context context, int position, long offset, String type) {
        this.context = context.getApplicationContext();
        appContext = this.context;
        this.position = position;
        this.config = AdConfig.getConfig(context, position);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    protected void dispatchEvent(int event, Object data) {
        Listener l = listener;
        if (l != null) {
            l.onEvent(event, data);
        }
    }

    public abstract void init(Context context, AdConfig config);

    public abstract void onResume(Context context);

    public abstract void onPause(Context context);

    public abstract void onDestroy();
}
