package com.free.vpn.proxy.shortcut;

import com.github.mikephil.charting.c.g;
import com.github.mikephil.charting.e.h;

class SpeedAxisFormatter implements h {
    final NetWorkSpeedActivity activity;

    SpeedAxisFormatter(NetWorkSpeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public String a(float v, g g) {
        if (g.z() >= 1024.0f) {
            return String.format("%.2f", new Object[]{Float.valueOf(v / 1024.0f)}).replace(",", ".") + "MB/S";
        }
        return ((int) v + "KB/S").replace(",", ".");
    }
}
