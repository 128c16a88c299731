/* Stand-in for the MoPub SDK (mraid): runs MRAID commands natively; failures go to the listener. */
package com.mopub.mraid;

public class MraidNativeCommandHandler {
    /**
     * Only the listener interface exists here; the library class also runs the commands.
     */
    public interface MraidCommandFailureListener {
        void onFailure(MraidCommandException exception);
    }
}
