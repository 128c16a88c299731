/*
 * Handler that turns the loaded-offers message (what 998) into an adOnLoad call on the thread that
 * owns its Looper.
 */
package ads.com.adsdk.admanagers.offer;

import android.os.Handler;
import android.os.Message;

final class OfferHandler extends Handler {

    private OfferLoader owner;

    OfferHandler(OfferLoader offerLoader) {
        this.owner = offerLoader;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages with any other code are ignored.
        switch (msg.what) {
            // offers were loaded
            case 998:
                this.owner.listener.adOnLoad();
                break;
        }
    }
}
