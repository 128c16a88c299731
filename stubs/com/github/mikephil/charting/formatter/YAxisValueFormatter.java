// Stand-in for the chart library MPAndroidChart 2.x (only the members the app calls).
// YAxisValueFormatter: formats a y axis label.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;

public interface YAxisValueFormatter {
    String getFormattedValue(float value, YAxis yAxis);
}
