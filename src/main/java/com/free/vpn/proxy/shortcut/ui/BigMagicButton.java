/*
 * Draws a large animated button: its child layout is scaled in a loop while two translucent rings
 * grow outward from the button's edge. pressDown and release stop everything, then after 100 ms
 * play a short or a long scale animation. These two are also reached through toggle, start and the
 * touch callbacks. Each scale run starts ring pulses and, when it ends, reschedules itself through
 * the shared main-thread handler. Ring radius and alpha fields are written by separate updater
 * classes and read in onDraw. stop breaks the loop by dropping the scale listeners, clearing
 * pending posts and zeroing the radii.
 */
package com.free.vpn.proxy.shortcut.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.free.vpn.proxy.shortcut.R;

public class BigMagicButton extends RelativeLayout implements MagicImageView.TouchListener {

    public interface MagicListener {
        void onMagicClick(View v);
    }

    private FrameLayout buttonView = null;
    ImageView backgroundView = null;

    /**
     * Half the shorter side of the view, which is the largest radius a pulse reaches; it stays
     * zero until the first layout, and onLayout uses that zero as a compute-once flag.
     */
    private int targetRadius = 0;

    /**
     * Radius where pulses start: half the background image width less 20 dp, recomputed before
     * each pulse.
     */
    int baseRadius = 0;
    /**
     * The initial 200 is replaced by baseRadius on the first layout.
     */
    int outerRingRadius = 200;
    int outerRingAlpha;

    int innerRingRadius = 0;
    int innerRingAlpha;

    private Paint fillPaint = null;
    private Paint strokePaint = null;

    private int viewWidth = 0;
    private int viewHeight = 0;

    private int centerX = 0;
    private int centerY = 0;

    private ValueAnimator outerRadiusAnimator = null;
    private ValueAnimator outerAlphaAnimator = null;

    private ValueAnimator innerRadiusAnimator = null;
    private ValueAnimator innerAlphaAnimator = null;

    private AnimatorSet radiusAnimSet = null;
    private AnimatorSet fastPulseAnimSet = null;
    AnimatorSet scaleAnimSet = null;

    private int ringColor = 0x33ffffff;

    Bitmap defaultBitmap = null;
    Bitmap alternateBitmap = null;

    /**
     * state records the last request: STATE_NONE after pressDown, STATE_ON after release, and
     * STATE_UNSET at first and after reset.
     */
    private final int STATE_NONE = 0;
    private final int STATE_ON = 1;
    private final int STATE_UNSET = -1;

    private int state = STATE_UNSET;

    /**
     * Keyframes are evenly spaced. The nine release values over 400 ms give 50 ms steps, so the
     * button bumps to 1.05 at 50 ms and again at 350 ms. The three press values over 150 ms peak
     * once at 75 ms.
     */
    private final float[] releaseScales = new float[]{1.0f, 1.05f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.05f, 1.0f};
    private final float[] pressScales = new float[]{1.0f, 1.05f, 1.0f};

    private MagicListener magicListener = null;

    private Drawable outerRing = null;
    private Drawable innerRing = null;

    private int imageResId = 0;

    public void setMagicListener(MagicListener listener) {
        this.magicListener = listener;
    }

    public BigMagicButton(Context context) {
        this(context, null);
    }

    public BigMagicButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BigMagicButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Bound to the main looper, so every posted task runs on the UI thread; stop clears everything
     * queued on it.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs here rather than in a constructor because the child views looked up in findViews
        // exist only after inflation.
        init(getContext());
    }

    private void init(Context context) {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(ringColor);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(ringColor);

        outerRing = getResources().getDrawable(R.drawable.vpn_button_ring);
        innerRing = getResources().getDrawable(R.drawable.vpn_button_ring2);


        // mutate gives these drawables their own state, so the alpha and bounds set in onDraw do
        // not change other drawables loaded from the same resources.
        outerRing.mutate();
        innerRing.mutate();


        findViews();
    }

    private void findViews() {
        buttonView = (FrameLayout) findViewById(R.id.vpn_btn_view);
        backgroundView = (ImageView) findViewById(R.id.vpn_btn_bg);
    }

    private void startRingPulse() {
        // A pulse that is already running is left alone, so repeated calls during its 1000 ms do
        // not restart it.
        if (this.outerRadiusAnimator == null || !this.outerRadiusAnimator.isRunning()) {
            outerRadiusAnimator = ValueAnimator.ofInt(baseRadius, targetRadius);
            outerRadiusAnimator.addUpdateListener(new OuterRadiusUpdater(this));
            outerRadiusAnimator.setDuration(1000);

            // Alpha fades from 0x28 (40 of 255) to fully transparent while the radius grows from
            // baseRadius to targetRadius.
            outerAlphaAnimator = ValueAnimator.ofInt(0x28, 0x00);
            outerAlphaAnimator.addUpdateListener(new OuterAlphaUpdater(this));
            outerAlphaAnimator.setDuration(1000);

            radiusAnimSet = new AnimatorSet();
            radiusAnimSet.play(outerRadiusAnimator).with(outerAlphaAnimator);
            radiusAnimSet.start();
        }
    }

    private void startFastRingPulse() {
        // Cancelling any earlier fast pulse first lets each call start a fresh 800 ms pulse from
        // baseRadius.
        if (fastPulseAnimSet != null) {
            fastPulseAnimSet.cancel();
        }

        if (this.innerRadiusAnimator == null || !this.innerRadiusAnimator.isRunning()) {
            innerRadiusAnimator = ValueAnimator.ofInt(baseRadius, targetRadius);
            innerRadiusAnimator.addUpdateListener(new InnerRadiusUpdater(this));

            innerAlphaAnimator = ValueAnimator.ofInt(0x28, 0x00);
            innerAlphaAnimator.addUpdateListener(new InnerAlphaUpdater(this));

            fastPulseAnimSet = new AnimatorSet();
            innerAlphaAnimator.setDuration(800);
            innerRadiusAnimator.setDuration(800);
            fastPulseAnimSet.play(innerRadiusAnimator).with(innerAlphaAnimator);
            fastPulseAnimSet.start();
        }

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
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Example: a 600×400 layout gives a center of (300, 200) and a targetRadius of 200. With a
        // 300 px wide background at density 2, baseRadius is 150 − 40 = 110.
        if (targetRadius == 0) {
            viewWidth = getWidth();
            viewHeight = getHeight();

            centerX = viewWidth / 2;
            centerY = viewHeight / 2;

            targetRadius = viewWidth > viewHeight ? centerY : centerX;

            baseRadius = backgroundView.getWidth() / 2 - dpToPx(20);
            outerRingRadius = baseRadius;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The inner ring is drawn only while the outer one has a positive radius, so a zeroed
        // outerRingRadius hides both.
        if (hasOuterRing()) {
            outerRing.setAlpha(outerRingAlpha);
            outerRing.setBounds(centerX - outerRingRadius, centerY - outerRingRadius, centerX + outerRingRadius, centerY + outerRingRadius);
            outerRing.draw(canvas);

            if (hasInnerRing()) {
                innerRing.setAlpha(innerRingAlpha);
                innerRing.setBounds(centerX - innerRingRadius, centerY - innerRingRadius, centerX + innerRingRadius, centerY + innerRingRadius);
                innerRing.draw(canvas);
            }
        }
    }

    private boolean hasOuterRing() {
        return this.outerRingRadius > 0;
    }

    private boolean hasInnerRing() {
        return this.innerRingRadius > 0;
    }

    /**
     * The layout consumes no touches itself; press, move and click reach it through the
     * TouchListener callbacks at the end.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public void stop() {
        // Listeners are removed before cancel because cancelling ends the set, and the listener's
        // end callback would otherwise post the next StartScaleTask.
        if (scaleAnimSet != null) {
            scaleAnimSet.removeAllListeners();
            scaleAnimSet.cancel();
        }
        // Drops pending PressDownTask, ReleaseTask, ResumePulseTask and StartScaleTask posts, so
        // no loop resumes after stopping.
        handler.removeCallbacksAndMessages(null);
        // Zero radii hide the rings until a pulse animator writes a new value.
        this.outerRingRadius = 0;
        this.innerRingRadius = 0;
    }

    final void pulseRing() {
        startRingPulse();
    }

    final void pulseFastRing() {
        startFastRingPulse();
    }

    void playPressAnimation(boolean down) {
        float[] scales;
        if (down) {
            scales = pressScales;
        } else {
            scales = releaseScales;
        }

        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(buttonView, "scaleX", scales);
        scaleXAnim.setDuration(down ? 150 : 400);
        scaleXAnim.setInterpolator(new LinearInterpolator());

        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(buttonView, "scaleY", scales);
        scaleYAnim.setDuration(down ? 150 : 400);
        scaleYAnim.setInterpolator(new LinearInterpolator());

        // Pause after each run before the set restarts. A pressed cycle repeats about every 150 +
        // 1600 = 1750 ms and a released one every 400 + 2000 = 2400 ms; only the first run follows
        // the 100 ms delay from pressDown or release.
        long delayMs = down ? 1600 : 2000;

        // Each call stores a new set here; stop and StartScaleTask act on whichever set is stored
        // at the time.
        scaleAnimSet = new AnimatorSet();
        scaleAnimSet.play(scaleXAnim).with(scaleYAnim);
        scaleAnimSet.addListener(new PulseAnimatorListener(this, down, delayMs));
        scaleAnimSet.start();
    }

    public void pressDown() {
        // Locks the same monitor as release and the synchronized toggle, so one stop-and-schedule
        // sequence is not interleaved with another.
        synchronized (this) {
            stop();
            state = STATE_NONE;

            // The press animation starts 100 ms later on the handler, so a stop or reset within
            // that window removes it.
            handler.postDelayed(new PressDownTask(this), 100);
        }
    }

    public void release() {
        synchronized (this) {
            stop();
            state = STATE_ON;

            handler.postDelayed(new ReleaseTask(this), 100);
        }
    }

    /** Starts the pressed pulse loop (while a connection is being made). */
    public void start() {
        pressDown();
    }

    /** Stops the animation and returns to the state before the first press. */
    public void reset() {
        // Returning to STATE_UNSET makes the next toggle call pressDown; invalidate redraws the
        // view with the zeroed rings.
        stop();
        state = STATE_UNSET;
        onReset();
        invalidate();
    }

    public synchronized void toggle() {
        // Only STATE_ON leads to release; STATE_UNSET and STATE_NONE both restart the press loop.
        if (state == STATE_UNSET) {
            pressDown();
        } else if (state == STATE_NONE) {
            pressDown();
        } else {
            release();
        }
    }

    public void recycleBitmaps() {
        // Fields are nulled after recycling, so setImages decodes fresh bitmaps on its next call.
        if (alternateBitmap != null && !alternateBitmap.isRecycled()) {
            alternateBitmap.recycle();
            alternateBitmap = null;
        }
        if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
            defaultBitmap.recycle();
            defaultBitmap = null;
        }
    }

    public void setImages(ImageView background, ImageView touched, int imageResId) {
        // The default image always comes from the same resource and is decoded once, scaled to
        // 90%: a 200×200 decode yields 180×180.
        if (defaultBitmap == null) {
            {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_vpn_button);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();

                Matrix matrix = new Matrix();
                matrix.postScale(0.9f, 0.9f);

                defaultBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            }
        }

        // The alternate image is decoded again when the resource id changes or after
        // recycleBitmaps has cleared it; an unchanged id reuses the cached bitmap.
        if (this.imageResId != imageResId || alternateBitmap == null) {
            this.imageResId = imageResId;

            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), this.imageResId);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            Matrix matrix = new Matrix();
            matrix.postScale(0.9f, 0.9f);

            alternateBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }
        background.setImageBitmap(defaultBitmap);
        touched.setImageBitmap(alternateBitmap);
    }

    public void onShow() {

    }

    public void onHide() {

    }

    public void onReset() {
    }

    int dpToPx(float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 20 dp at density 1.5 is 30.0 +
        // 0.5 → 30, and at density 2.625 it is 52.5 + 0.5 → 53.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onClicked(View v) {
        if (null != magicListener) {
            magicListener.onMagicClick(v);
        }
    }

    @Override
    public void onPressed() {
        stop();
    }

    @Override
    public void onMoved() {
        toggle();
    }
}
