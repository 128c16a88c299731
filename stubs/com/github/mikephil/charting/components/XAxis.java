// Stand-in for the chart library MPAndroidChart 2.x (only the members the app calls).
// XAxis: the x axis, which this stand-in does not draw.
package com.github.mikephil.charting.components;

public class XAxis {
    public enum XAxisPosition { BOTTOM }

    public void setTextColor(int textColor) { }
    public void setDrawGridLines(boolean drawGridLines) { }
    public void setAvoidFirstLastClipping(boolean avoidFirstLastClipping) { }
    public void setSpaceBetweenLabels(int spaceBetweenLabels) { }
    public void setEnabled(boolean enabled) { }
    public void setPosition(XAxisPosition position) { }
}
