// Stand-in for the chart library MPAndroidChart 2.x (only the members the app calls).
// LineChart: keeps its data, axes and legend, and draws each data set as a line (filled below when asked),
// scaled to the left axis maximum, showing the last visible-range entries; the touch, grid and text settings
// are not drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends View {
    private LineData data;
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchEnabled(boolean enabled) { setClickable(enabled); }
    public void setDragEnabled(boolean enabled) { }
    public void setScaleEnabled(boolean enabled) { }
    public void setDrawGridBackground(boolean enabled) { }
    public void setPinchZoom(boolean enabled) { }
    public void setDescription(String description) { }
    public void setNoDataTextDescription(String text) { }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() { return data; }
    public Legend getLegend() { return legend; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }

    /** The data changed: redraw. */
    public void notifyDataSetChanged() { invalidate(); }

    /**
     * The library treats this as a zoom limit; here it caps how many of the last entries onDraw
     * plots.
     */
    public void setVisibleXRangeMaximum(float range) { visibleXRangeMaximum = range; }

    /** Moves the view to x: the chart always shows the last entries. */
    public void moveViewToX(float x) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        // The library fits an unset axis to the data; here the scale is always the left axis
        // maximum, and a maximum at or below zero is treated as 1.
        float w = getWidth(), hgt = getHeight(), max = axisLeft.getAxisMaxValue() > 0 ? axisLeft.getAxisMaxValue() : 1;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            LineDataSet set = data.getDataSetByIndex(s);
            int count = set.getEntryCount();
            int shown = (int) Math.min(count, visibleXRangeMaximum);
            if (shown < 2) {
                continue;
            }
            Path line = new Path();
            float step = w / (shown - 1);
            for (int i = 0; i < shown; i++) {
                float y = hgt - Math.min(set.getValue(count - shown + i) / max, 1f) * hgt;
                if (i == 0) line.moveTo(0, y); else line.lineTo(i * step, y);
            }
            if (set.getFillColor() != 0) {
                Path fill = new Path(line);
                fill.lineTo(w, hgt);
                fill.lineTo(0, hgt);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getLineWidth() * getResources().getDisplayMetrics().density);
            paint.setColor(set.getColor());
            canvas.drawPath(line, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        // Only the axis maximum is labelled, at the top left; the library draws labels along the
        // axis.
        canvas.drawText(axisLeft.label(axisLeft.getAxisMaxValue()), 4, paint.getTextSize(), paint);
    }
}
