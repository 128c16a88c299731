// Stand-in for the chart library MPAndroidChart 2.x (only the members the app calls).
// Legend: the legend, which this stand-in does not draw.
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendForm { LINE }

    public void setForm(LegendForm form) { }
    public void setTextColor(int textColor) { }
    public void setEnabled(boolean enabled) { }
}
