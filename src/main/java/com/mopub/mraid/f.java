package com.mopub.mraid;

/**
 * A handler class for handling native command failure exceptions and passing the error message to
 * the MRAID ad.
 */
class f implements MraidNativeCommandHandler.MraidCommandFailureListener {
    final MraidBridge b;
    final MraidJavascriptCommand a;

    f(MraidBridge bridge, MraidJavascriptCommand command) {
        this.b = bridge;
        this.a = command;
    }

    @Override
    public void onFailure(MraidCommandException exception) {
        // Reports the failure to the ad as an error event for the command this listener was
        // created with.
        b.fireErrorEvent(a, exception.getMessage());
    }
}
