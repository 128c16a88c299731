/* Stand-in for the MoPub SDK (mraid): the MRAID commands that run natively. */
package com.mopub.mraid;

public enum MraidJavascriptCommand {
    /**
     * Only two of the library's commands are listed here.
     */
    STORE_PICTURE, CREATE_CALENDAR_EVENT
}
