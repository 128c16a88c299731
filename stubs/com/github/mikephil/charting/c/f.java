// Stand-in for the chart library MPAndroidChart 2.x under its shrunk names (only the members the app calls).
// c.f: the x axis.
package com.github.mikephil.charting.c;

public class f {
    public enum a_2 { BOTTOM }

    int textColor;
    boolean drawGridLines = true;
    boolean avoidFirstLastClipping;
    int spaceBetweenLabels;
    boolean enabled = true;
    a_2 position;

    public void b(int textColor) { this.textColor = textColor; }
    public void a(boolean drawGridLines) { this.drawGridLines = drawGridLines; }
    public void c(boolean avoidFirstLastClipping) { this.avoidFirstLastClipping = avoidFirstLastClipping; }
    public void c(int spaceBetweenLabels) { this.spaceBetweenLabels = spaceBetweenLabels; }
    public void b(boolean enabled) { this.enabled = enabled; }
    public void a(a_2 position) { this.position = position; }
}
