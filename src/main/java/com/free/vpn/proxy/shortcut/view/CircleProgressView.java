/*
 * Draws a round progress indicator sized from the view's own width and height on every onDraw: a
 * gray track, a colored arc and the whole-number percentage centred inside. setProgress clamps the
 * value and asks for a redraw.
 */
package com.free.vpn.proxy.shortcut.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress, the percentage written inside.
 * Progress is kept within 0..getMaxProgress().
 */
public class CircleProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;
    private static final float MAX_PROGRESS = 100f;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        // Out-of-range values are clamped: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0f, Math.min(progress, MAX_PROGRESS));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public float getMaxProgress() {
        return MAX_PROGRESS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getWidth() / 12f;
        // Insetting by a full stroke width keeps the thick stroke inside the view bounds.
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.rgb(0x3F, 0x51, 0xB5));
        // Starting at -90 degrees puts the arc's start at the top; progress 25 sweeps 90 degrees,
        // a quarter ring.
        canvas.drawArc(oval, -90, 360 * progress / MAX_PROGRESS, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getHeight() / 5f);
        // The int cast truncates, so 33.9 shows "33%"; lowering the baseline by a third of the
        // text size roughly centres the digits vertically.
        canvas.drawText((int) (100 * progress / MAX_PROGRESS) + "%", getWidth() / 2f,
                getHeight() / 2f + paint.getTextSize() / 3f, paint);
    }
}
