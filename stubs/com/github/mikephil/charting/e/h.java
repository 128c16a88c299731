// Stand-in for the chart library MPAndroidChart 2.x under its shrunk names (only the members the app calls).
// e.h: formats a y axis label.
package com.github.mikephil.charting.e;

import com.github.mikephil.charting.c.g;

public interface h {
    String a(float value, g axis);
}
