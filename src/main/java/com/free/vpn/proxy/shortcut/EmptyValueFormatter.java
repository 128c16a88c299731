/*
 * Returns an empty label for every chart value, which suppresses value text on the speed chart.
 */
package com.free.vpn.proxy.shortcut;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

class EmptyValueFormatter implements ValueFormatter {
    final NetWorkSpeedActivity activity;

    EmptyValueFormatter(NetWorkSpeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // Always returns ""; none of the arguments affect the result.
        return "";
    }
}
