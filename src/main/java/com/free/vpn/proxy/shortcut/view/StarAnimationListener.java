/*
 * Drives the intro animation: when a star's show animation ends and checked is false, the next
 * star is lit and animated. That chains star 1 through star 5, and star 5's end starts nothing. A
 * checked animation, started by a user tap, never continues the chain.
 */
package com.free.vpn.proxy.shortcut.view;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.free.vpn.proxy.shortcut.R;

class StarAnimationListener implements Animation.AnimationListener {
    final boolean checked;
    final ImageView star;
    final RateStarDialog dialog;

    StarAnimationListener(RateStarDialog dialog, ImageView star, boolean checked) {
        this.dialog = dialog;
        this.star = star;
        this.checked = checked;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        int id = star.getId();
        // The finished star is identified by its view id.
        if (!checked) {
            if (id == R.id.iv_score1) {
                dialog.star2.setImageResource(R.drawable.vpn_star_yellow);
                dialog.animateStar(dialog.star2, false);
            } else if (id == R.id.iv_score2) {
                dialog.star3.setImageResource(R.drawable.vpn_star_yellow);
                dialog.animateStar(dialog.star3, false);
            } else if (id == R.id.iv_score3) {
                dialog.star4.setImageResource(R.drawable.vpn_star_yellow);
                dialog.animateStar(dialog.star4, false);
            } else if (id == R.id.iv_score4) {
                dialog.star5.setImageResource(R.drawable.vpn_star_yellow);
                dialog.animateStar(dialog.star5, false);
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
