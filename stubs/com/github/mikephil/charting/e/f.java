// Stand-in for the chart library MPAndroidChart 2.x under its shrunk names (only the members the app calls).
// e.f: formats the value of an entry.
package com.github.mikephil.charting.e;

import com.github.mikephil.charting.d.o;
import com.github.mikephil.charting.k.g;

public interface f {
    String a(float value, o entry, int dataSetIndex, g viewPortHandler);
}
