/*
 * Delayed task posted by RateStarDialog.animateStar. For an intro animation it greys all five
 * stars and registers the dialog as their click listener. For a tap-triggered one, it does
 * nothing.
 */
package com.free.vpn.proxy.shortcut.view;

import com.free.vpn.proxy.shortcut.R;

class StarResetTask implements Runnable {
    final boolean checked;
    final RateStarDialog dialog;

    StarResetTask(RateStarDialog dialog, boolean checked) {
        this.dialog = dialog;
        this.checked = checked;
    }

    @Override
    public void run() {
        if (!checked) {
            dialog.star1.setImageResource(R.drawable.vpn_star_grey);
            dialog.star2.setImageResource(R.drawable.vpn_star_grey);
            dialog.star3.setImageResource(R.drawable.vpn_star_grey);
            dialog.star4.setImageResource(R.drawable.vpn_star_grey);
            dialog.star5.setImageResource(R.drawable.vpn_star_grey);
            // Registering again on later runs just replaces the same listener, so the several
            // resets queued during the intro leave one listener per star.
            dialog.star1.setOnClickListener(dialog);
            dialog.star2.setOnClickListener(dialog);
            dialog.star3.setOnClickListener(dialog);
            dialog.star4.setOnClickListener(dialog);
            dialog.star5.setOnClickListener(dialog);
        }
    }
}
