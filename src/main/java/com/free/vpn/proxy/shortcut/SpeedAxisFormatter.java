/*
 * Formats speed chart axis labels in KB/S, switching to MB/S with two decimals once the axis
 * maximum reaches 1024.
 */
package com.free.vpn.proxy.shortcut;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

class SpeedAxisFormatter implements YAxisValueFormatter {
    final NetWorkSpeedActivity activity;

    SpeedAxisFormatter(NetWorkSpeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getFormattedValue(float v, YAxis yAxis) {
        // The unit is chosen by the axis maximum, not by each value, so every label on an axis
        // uses the same unit: with a maximum of 2048, a value of 512 shows "0.50MB/S".
        if (yAxis.getAxisMaxValue() >= 1024.0f) {
            // String.format uses the default locale, so a decimal comma is replaced with a point.
            return String.format("%.2f", v / 1024.0f).replace(",", ".") + "MB/S";
        }
        return ((int) v + "KB/S").replace(",", ".");
    }
}
