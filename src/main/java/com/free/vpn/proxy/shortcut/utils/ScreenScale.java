package com.free.vpn.proxy.shortcut.utils;

public class ScreenScale {
    public static int screenWidth = 0;
    public static float density = 0;

    /**
     * Scales value by screenWidth/360, rounded; density cancels out, so a width of 1080 turns 10
     * into 30.
     */
    public static int scale(int value) {
        return (int) (screenWidth * value / density / 360f * density + 0.5f);
    }
}
