/* Stand-in for the MoPub SDK (mraid): a failed MRAID command. */
package com.mopub.mraid;

public class MraidCommandException extends Exception {
    public MraidCommandException(String message) {
        super(message);
    }
}
