/* Stand-in for the Android support design library: TextScale, a framework Transition that animates a TextView's scale. */
package android.support.design.internal;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Extends the framework Transition, where the library's TextScale extends the support library's
 * Transition.
 */
class TextScale extends Transition {
    private static final String SCALE = "textscale:scale";

    @Override
    public void captureStartValues(TransitionValues values) {
        capture(values);
    }

    @Override
    public void captureEndValues(TransitionValues values) {
        capture(values);
    }

    private void capture(TransitionValues values) {
        if (values.view instanceof TextView) {
            values.values.put(SCALE, values.view.getScaleX());
        }
    }

    @Override
    public Animator createAnimator(ViewGroup root, TransitionValues start, TransitionValues end) {
        if (start == null || end == null || !end.values.containsKey(SCALE) || !start.values.containsKey(SCALE)) {
            return null;
        }
        float from = (Float) start.values.get(SCALE);
        float to = (Float) end.values.get(SCALE);
        if (from == to) {
            return null;
        }
        final TextView view = (TextView) end.view;
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (Float) animation.getAnimatedValue();
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
        });
        return animator;
    }
}
