/*
 * An image view that paints a ring drawable into an offscreen bitmap on each draw and reports
 * touch gestures to a TouchListener. A down event reports onPressed, and the first move beyond the
 * system touch slop reports onMoved once. An up with no such move reports onClicked. The down,
 * move and up steps share downX, downY, moved and dragging, and currentBitmap swaps between the
 * pressed and normal bitmaps as the gesture changes. Loading and buffer creation catch allocation
 * failures and fall back to smaller images, a cheaper format or null.
 */
package com.free.vpn.proxy.shortcut.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.free.vpn.proxy.shortcut.R;

public class MagicImageView extends ImageView {
    private float progress = 0.0f;

    private Context context;

    private Paint.FontMetrics fontMetrics = null;
    private float textX = 0.0f;
    private float textY = 0.0f;

    private Bitmap currentBitmap = null;
    private Paint paint = null;
    private Rect clipRect = null;

    private int strokeColor;
    private int blueColor;
    private int yellowColor;
    private int redColor;

    private Bitmap buffer = null;

    public interface TouchListener {
        void onClicked(View v);
        void onPressed();
        void onMoved();
    }

    private TouchListener listener = null;

    private Drawable ringDrawable = null;

    public MagicImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MagicImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        blueColor = context.getResources().getColor(R.color.stroke_blue);
        yellowColor = context.getResources().getColor(R.color.stroke_yellow);
        redColor = context.getResources().getColor(R.color.stroke_red);
        strokeColor = blueColor;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setAntiAlias(true);

        // The drawable and both bitmaps come from the same resource; loadDrawable yields null on
        // failure, and onDraw then skips the ring.
        ringDrawable = loadDrawable(R.drawable.ic_vpn_button);
        pressedBitmap = loadBitmap(R.drawable.ic_vpn_button);
        normalBitmap = loadBitmap(R.drawable.ic_vpn_button);
        currentBitmap = normalBitmap;

        // Distance in pixels a finger may travel before a gesture counts as a move, scaled for the
        // screen density.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The previous buffer is recycled before a new one is made, so at most one buffer is held
        // between draws.
        if (buffer != null && !buffer.isRecycled()) {
            buffer.recycle();
            buffer = null;
        }

        buffer = createBuffer();
        Canvas c = new Canvas(buffer);
        // The filter adds anti-aliasing and bitmap filtering to every paint drawn through this
        // canvas, smoothing the scaled ring.
        c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        if (ringDrawable != null) {
            ringDrawable.setBounds(0, 0, getWidth(), getHeight());
            ringDrawable.draw(c);
        }

        canvas.drawBitmap(buffer, 0, 0, null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {

    }

    public void setListener(TouchListener listener) {
        this.listener = listener;
    }

    private float downX = 0.0f;
    private float downY = 0.0f;
    private boolean moved = false;

    private int touchSlop = 0;
    private boolean dragging = false;
    
    private Bitmap loadBitmap(int res)
    {
        Bitmap bitmap = null;
        try
        {
            bitmap = BitmapFactory.decodeResource(getResources(), res);
        }
        catch(Throwable e)
        {
            // On any failure, including OutOfMemoryError, decoding is retried with inSampleSize 2,
            // which halves each side: a 400×400 image comes back 200×200 at a quarter of the
            // memory.
            e.printStackTrace();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            bitmap = BitmapFactory.decodeResource(getResources(), res, options);
        }
        return bitmap;
    }
    
    private Drawable loadDrawable(int drawableId)
    {
        Drawable drawable = null;
        try
        {
            drawable = getResources().getDrawable(drawableId);
        }
        catch(Exception e)
        {
            drawable = null;
        }
        return drawable;
    }
    
    public Bitmap createBuffer()
    {
        Bitmap buffer = null;
        try
        {
            // ARGB_8888 uses 4 bytes per pixel, so a 300×300 view needs 360,000 bytes. On
            // OutOfMemoryError the fallback tries RGB_565 at half that, and other exceptions, such
            // as a zero size before layout, give null.
            buffer = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        }
        catch(OutOfMemoryError e)
        {
            buffer = createFallbackBuffer();
        }
        catch(Exception e)
        {
            buffer = null;
        }
        return buffer;
    }
    
    private Bitmap createFallbackBuffer()
    {
        try
        {
            // RGB_565 keeps no alpha channel, so transparent areas of the ring are not preserved
            // in this buffer.
            Bitmap buffer = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            return buffer;
        }
        catch(Throwable tr)
        {
            tr.printStackTrace();
            return null;
        }
    }

    private Bitmap normalBitmap = null;
    private Bitmap pressedBitmap = null;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Each gesture starts unmoved and not dragging, so the slop check below can fire
                // onMoved again.
                dragging = false;
                moved = false;
                currentBitmap = pressedBitmap;
                postInvalidate();
                if (listener != null) {
                    listener.onPressed();
                }
                break;
            case MotionEvent.ACTION_MOVE:
            {
                // Offsets are measured from the down point on each axis separately: with a slop of
                // 16 px, a move 20 px to the left trips it even with no vertical drift.
                float x = downX - event.getX();
                float y = downY - event.getY();
                if (Math.abs(x) > touchSlop || Math.abs(y) > touchSlop) {
                    moved = true;
                    // dragging makes onMoved fire once per gesture, even though later moves stay
                    // past the slop.
                    if (!dragging) {
                        dragging = true;
                        currentBitmap = normalBitmap;
                        postInvalidate();
                        if (listener != null) {
                            listener.onMoved();
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                currentBitmap = normalBitmap;
                postInvalidate();
                // A click is reported only when no move passed the slop during this gesture.
                if (listener != null && !moved) {
                    listener.onClicked(this);
                }
                moved = false;
                break;
        }
        // Returning true for every event, including the down, keeps the following move and up
        // events coming to this view.
        return true;
    }
}
