package com.zalvilor.vpn.protector.util;

/**
 * to avoid double click
 * invoke isDoubleClick() to throttle if it returns true
 */
public class ClickThrottle {

    private static long lastClickTime;

    /**
     * Returns true within 800 ms of the last accepted click. Rejected clicks do not restart the
     * window, so steady tapping still passes every 800 ms. A zero or negative diff, such as after
     * a clock change, counts as accepted. The state is shared by every caller.
     */
    public static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastClickTime;
        if (0 < diff && diff < 800) {
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }

}
