// Stand-in for the chart library MPAndroidChart 2.x under its shrunk names (only the members the app calls).
// o: an entry, a value at an x index.
package com.github.mikephil.charting.d;

public class o {
    final float value;

    public o(float value, int xIndex) {
        this.value = value;
    }
}
