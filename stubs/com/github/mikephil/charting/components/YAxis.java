// Stand-in for the chart library MPAndroidChart 2.x (only the members the app calls).
// YAxis: a y axis; its maximum scales the lines and labels the chart, its other settings are not drawn.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class YAxis {
    public enum AxisDependency { LEFT }

    /**
     * Starts at 100 here, so an unset maximum still scales the chart to 100.
     */
    float maximum = 100f;
    YAxisValueFormatter formatter;

    public void setTextColor(int textColor) { }
    public void setDrawGridLines(boolean drawGridLines) { }
    public void setEnabled(boolean enabled) { }
    public void setAxisMinValue(float minimum) { }
    public void setLabelCount(int labelCount, boolean force) { }
    public void setDrawLabels(boolean drawLabels) { }
    public void setAxisMaxValue(float maximum) { this.maximum = maximum; }
    public void setValueFormatter(YAxisValueFormatter formatter) { this.formatter = formatter; }

    /** The axis maximum. */
    public float getAxisMaxValue() { return maximum; }

    /** The label for a value, through the formatter if one is set. */
    public String label(float value) { return formatter != null ? formatter.getFormattedValue(value, this) : String.valueOf(value); }
}
