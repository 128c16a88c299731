// Stand-in for the chart library MPAndroidChart 2.x (only the members the app calls).
// LineDataSet: a line data set, its entries and the drawing settings the stand-in draws (colour, width,
// fill); the others (circles, values, cubic lines, axis, label) are not drawn.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {
    final List<Entry> entries = new ArrayList<>();
    int color = 0xFF000000;
    int fillColor;
    int fillAlpha = 255;
    float lineWidth = 1f;
    boolean drawFilled;

    public LineDataSet(List<Entry> entries, String label) {
        if (entries != null) {
            this.entries.addAll(entries);
        }
    }

    public void setAxisDependency(YAxis.AxisDependency axis) { }
    public void setColor(int color) { this.color = color; }
    public void setCircleColor(int circleColor) { }
    public void setDrawCircles(boolean drawCircles) { }
    public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; }
    public void setCircleRadius(float circleRadius) { }
    public void setDrawFilled(boolean drawFilled) { this.drawFilled = drawFilled; }
    public void setCubicIntensity(float cubicIntensity) { }
    public void setFillAlpha(int fillAlpha) { this.fillAlpha = fillAlpha; }
    public void setFillColor(int fillColor) { this.fillColor = fillColor; }
    public void setValueFormatter(ValueFormatter valueFormatter) { }
    public void setDrawValues(boolean drawValues) { }

    /** The number of entries. */
    public int getEntryCount() { return entries.size(); }

    public float getValue(int position) { return entries.get(position).value; }

    public int getColor() { return color; }

    /**
     * Unlike the library, which keeps alpha separate, this folds fillAlpha into the colour and
     * returns 0 when fill is off: fillColor 0xFF336699 with alpha 65 gives 0x41336699.
     */
    public int getFillColor() { return drawFilled ? (fillColor & 0x00FFFFFF) | (fillAlpha << 24) : 0; }

    public float getLineWidth() { return lineWidth; }
}
