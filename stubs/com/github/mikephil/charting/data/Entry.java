// Stand-in for the chart library MPAndroidChart 2.x (only the members the app calls).
// Entry: a value at an x index.
package com.github.mikephil.charting.data;

public class Entry {
    final float value;

    /**
     * xIndex is dropped; the library keeps it as the entry's x position.
     */
    public Entry(float value, int xIndex) {
        this.value = value;
    }
}
