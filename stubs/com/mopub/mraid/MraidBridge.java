/* Stand-in for the MoPub SDK (mraid): the bridge to an MRAID ad. The ad service is not rebuilt; error events are logged. */
package com.mopub.mraid;

import android.util.Log;

public class MraidBridge {
    void fireErrorEvent(MraidJavascriptCommand command, String message) {
        Log.w("MraidBridge", "error event " + command + ": " + message);
    }
}
