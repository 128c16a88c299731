/*
 * Loads nine colors from resources (safe, risk and danger, each with start, center and end) as
 * four-channel float arrays. It copies the safe set into the current start, center and end arrays,
 * and stores a change listener. The constructor runs initColors, so the arrays are filled before
 * setCallback is called.
 */
package com.free.vpn.proxy.shortcut.view;

import android.content.Context;

import com.free.vpn.proxy.shortcut.R;

import java.util.Timer;

public class GradientColorHelper {
    private float[] startColor = new float[] {256.0F, 106.0F, 192.0F, 79.0F};
    private float[] startColorTarget = null;
    private float[] centerColor = new float[] {256.0F, 106.0F, 192.0F, 79.0F};
    private float[] centerColorTarget = null;
    private float[] endColor = new float[] {256.0F, 0.0F, 0.0F, 0.0F};
    private float[] endColorTarget = new float[] {256.0F, 0.0F, 0.0F, 0.0F};
    private Timer timer = null;

    private int levelState = 1;
    private int levelIndex = 0;
    private ColorChangeListener callback = null;
    private final Context context;

    private float[] safeStart = new float[4];
    private float[] riskStart = new float[4];
    private float[] dangerStart = new float[4];

    private float[] safeCenter = new float[4];
    private float[] riskCenter = new float[4];
    private float[] dangerCenter = new float[4];

    private float[] safeEnd = new float[4];
    private float[] riskEnd = new float[4];
    private float[] dangerEnd = new float[4];

    private float startRatio = 0.0F;
    private float startOffset = 0.0F;
    private float centerRatio = 0.0F;
    private float centerOffset = 0.0F;
    private float endRatio = 0.0F;
    private float endOffset = 0.0F;

    private float tintRatio = 0.0F;
    private float tintOffset = 0.0F;
    private float fadeRatio = 0.0F;
    private float fadeOffset = 0.0F;
    private float pulseRatio = 0.0F;
    private float pulseOffset = 0.0F;

    public GradientColorHelper(Context context) {
        this.context = context;
        this.initColors();
    }

    private void initColors() {
        // Without a context or resources, the nine arrays keep their zero-filled defaults, and
        // those zeros are copied into the current colors.
        if (context != null && context.getResources() != null) {
            safeStart = colorToArray(context.getResources().getColor(R.color.safe_start2));
            riskStart = colorToArray(context.getResources().getColor(R.color.risk_start2));
            dangerStart = colorToArray(context.getResources().getColor(R.color.danger_start));

            safeCenter = colorToArray(context.getResources().getColor(R.color.safe_center2));
            riskCenter = colorToArray(context.getResources().getColor(R.color.risk_center2));
            dangerCenter = colorToArray(context.getResources().getColor(R.color.danger_center));

            safeEnd = colorToArray(context.getResources().getColor(R.color.safe_end2));
            riskEnd = colorToArray(context.getResources().getColor(R.color.risk_end2));
            dangerEnd = colorToArray(context.getResources().getColor(R.color.danger_end));
        }
        // copyColors writes into the existing arrays instead of replacing them, so code holding a
        // reference to them sees the new values.
        copyColors(startColor, safeStart);
        copyColors(centerColor, safeCenter);
        copyColors(endColor, safeEnd);
    }

    /**
     * Declares no methods, so implementers have nothing to override.
     */
    public interface ColorChangeListener {
    }

    public void setCallback(ColorChangeListener callback) {
        this.callback = callback;
    }

    /**
     * Splits an ARGB int into {alpha, red, green, blue}; the & 0xFF mask undoes sign extension.
     * For example, 0x80FF0000 gives {128, 255, 0, 0}.
     */
    private float[] colorToArray(int value) {
        return new float[] {(value >> 24) & 0xFF, (value >> 16) & 0xFF, (value >> 8) & 0xFF, value & 0xFF};
    }

    /**
     * Copies exactly four elements, so both arrays must hold at least four; a null on either side
     * is skipped.
     */
    private void copyColors(float[] target, float[] src) {
        if (target != null && src != null) {
            System.arraycopy(src, 0, target, 0, 4);
        }
    }
}
