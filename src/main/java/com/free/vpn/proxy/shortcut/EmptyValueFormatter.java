package com.free.vpn.proxy.shortcut;

import com.github.mikephil.charting.e.f;
import com.github.mikephil.charting.k.g;

class EmptyValueFormatter implements f {
    final NetWorkSpeedActivity activity;

    EmptyValueFormatter(NetWorkSpeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public String a(float v, com.github.mikephil.charting.d.o o, int i, g g) {
        return "";
    }
}
