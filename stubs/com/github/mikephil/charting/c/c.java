// Stand-in for the chart library MPAndroidChart 2.x under its shrunk names (only the members the app calls).
// c.c: the legend.
package com.github.mikephil.charting.c;

public class c {
    public enum b_2 { LINE }

    b_2 form;
    int textColor;
    boolean enabled = true;

    public void a(b_2 form) { this.form = form; }
    public void b(int textColor) { this.textColor = textColor; }
    public void b(boolean enabled) { this.enabled = enabled; }
}
