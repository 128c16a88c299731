// Stand-in for the chart library MPAndroidChart 2.x under its shrunk names (only the members the app calls).
// c.g: a y axis; its maximum scales the lines.
package com.github.mikephil.charting.c;

import com.github.mikephil.charting.e.h;

public class g {
    public enum a_2 { LEFT }

    int textColor;
    boolean drawGridLines = true;
    boolean enabled = true;
    float minimum;
    int labelCount;
    boolean forceLabels;
    boolean drawLabels = true;
    float maximum = 100f;
    h formatter;

    public void b(int textColor) { this.textColor = textColor; }
    public void a(boolean drawGridLines) { this.drawGridLines = drawGridLines; }
    public void b(boolean enabled) { this.enabled = enabled; }
    public void a(int minimum) { this.minimum = minimum; }
    public void a(int labelCount, boolean force) { this.labelCount = labelCount; this.forceLabels = force; }
    public void c(boolean drawLabels) { this.drawLabels = drawLabels; }
    public void a(float maximum) { this.maximum = maximum; }
    public void a(h formatter) { this.formatter = formatter; }

    /** The axis maximum. */
    public float z() { return maximum; }

    public boolean isEnabled() { return enabled; }

    /** The label for a value, through the formatter if one is set. */
    public String label(float value) { return formatter != null ? formatter.a(value, this) : String.valueOf(value); }
}
