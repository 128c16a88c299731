// Stand-in for the chart library MPAndroidChart 2.x under its shrunk names (only the members the app calls).
// c.f: the x axis, which this stand-in does not draw.
package com.github.mikephil.charting.c;

public class f {
    public enum a_2 { BOTTOM }

    public void b(int textColor) { }
    public void a(boolean drawGridLines) { }
    public void c(boolean avoidFirstLastClipping) { }
    public void c(int spaceBetweenLabels) { }
    public void b(boolean enabled) { }
    public void a(a_2 position) { }
}
