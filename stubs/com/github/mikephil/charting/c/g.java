// Stand-in for the chart library MPAndroidChart 2.x under its shrunk names (only the members the app calls).
// c.g: a y axis; its maximum scales the lines and labels the chart, its other settings are not drawn.
package com.github.mikephil.charting.c;

import com.github.mikephil.charting.e.h;

public class g {
    public enum a_2 { LEFT }

    float maximum = 100f;
    h formatter;

    public void b(int textColor) { }
    public void a(boolean drawGridLines) { }
    public void b(boolean enabled) { }
    public void a(int minimum) { }
    public void a(int labelCount, boolean force) { }
    public void c(boolean drawLabels) { }
    public void a(float maximum) { this.maximum = maximum; }
    public void a(h formatter) { this.formatter = formatter; }

    /** The axis maximum. */
    public float z() { return maximum; }

    /** The label for a value, through the formatter if one is set. */
    public String label(float value) { return formatter != null ? formatter.a(value, this) : String.valueOf(value); }
}
