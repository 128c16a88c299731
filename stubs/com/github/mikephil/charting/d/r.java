// Stand-in for the chart library MPAndroidChart 2.x under its shrunk names (only the members the app calls).
// r: a line data set, its entries and its drawing settings.
package com.github.mikephil.charting.d;

import com.github.mikephil.charting.c.g;

import java.util.ArrayList;
import java.util.List;

public class r {
    final List<o> entries = new ArrayList<>();
    final String label;
    g.a_2 axis = g.a_2.LEFT;
    int color = 0xFF000000;
    int circleColor;
    int fillColor;
    int fillAlpha = 255;
    float lineWidth = 1f;
    float circleRadius;
    float cubicIntensity;
    boolean drawCircles;
    boolean drawFilled;
    boolean drawValues;
    com.github.mikephil.charting.e.f valueFormatter;

    public r(List<o> entries, String label) {
        if (entries != null) {
            this.entries.addAll(entries);
        }
        this.label = label;
    }

    public void a(g.a_2 axis) { this.axis = axis; }
    public void d(int color) { this.color = color; }
    public void h(int circleColor) { this.circleColor = circleColor; }
    public void b(boolean drawCircles) { this.drawCircles = drawCircles; }
    public void c(float lineWidth) { this.lineWidth = lineWidth; }
    public void b(float circleRadius) { this.circleRadius = circleRadius; }
    public void c(boolean drawFilled) { this.drawFilled = drawFilled; }
    public void a(float cubicIntensity) { this.cubicIntensity = cubicIntensity; }
    public void j(int fillAlpha) { this.fillAlpha = fillAlpha; }
    public void i(int fillColor) { this.fillColor = fillColor; }
    public void a(com.github.mikephil.charting.e.f valueFormatter) { this.valueFormatter = valueFormatter; }
    public void a(boolean drawValues) { this.drawValues = drawValues; }

    /** The number of entries. */
    public int j() { return entries.size(); }

    public int getEntryCount() { return entries.size(); }

    public float getValue(int position) { return entries.get(position).value; }

    public int getColor() { return color; }

    public int getFillColor() { return drawFilled ? (fillColor & 0x00FFFFFF) | (fillAlpha << 24) : 0; }

    public float getLineWidth() { return lineWidth; }
}
