// Stand-in for the chart library MPAndroidChart 2.x under its shrunk names (only the members the app calls).
// c.c: the legend, which this stand-in does not draw.
package com.github.mikephil.charting.c;

public class c {
    public enum b_2 { LINE }

    public void a(b_2 form) { }
    public void b(int textColor) { }
    public void b(boolean enabled) { }
}
