// Stand-in for the chart library MPAndroidChart 2.x under its shrunk names (only the members the app calls).
// r: a line data set, its entries and the drawing settings the stand-in draws (colour, width, fill);
// the others (circles, values, cubic lines, axis, label) are not drawn.
package com.github.mikephil.charting.d;

import com.github.mikephil.charting.c.g;

import java.util.ArrayList;
import java.util.List;

public class r {
    final List<o> entries = new ArrayList<>();
    int color = 0xFF000000;
    int fillColor;
    int fillAlpha = 255;
    float lineWidth = 1f;
    boolean drawFilled;

    public r(List<o> entries, String label) {
        if (entries != null) {
            this.entries.addAll(entries);
        }
    }

    public void a(g.a_2 axis) { }
    public void d(int color) { this.color = color; }
    public void h(int circleColor) { }
    public void b(boolean drawCircles) { }
    public void c(float lineWidth) { this.lineWidth = lineWidth; }
    public void b(float circleRadius) { }
    public void c(boolean drawFilled) { this.drawFilled = drawFilled; }
    public void a(float cubicIntensity) { }
    public void j(int fillAlpha) { this.fillAlpha = fillAlpha; }
    public void i(int fillColor) { this.fillColor = fillColor; }
    public void a(com.github.mikephil.charting.e.f valueFormatter) { }
    public void a(boolean drawValues) { }

    /** The number of entries. */
    public int j() { return entries.size(); }

    public int getEntryCount() { return entries.size(); }

    public float getValue(int position) { return entries.get(position).value; }

    public int getColor() { return color; }

    public int getFillColor() { return drawFilled ? (fillColor & 0x00FFFFFF) | (fillAlpha << 24) : 0; }

    public float getLineWidth() { return lineWidth; }
}
