/*
 * Rating dialog sized to 89% of the display width. On open, its stars light up one by one through
 * StarAnimationListener, and then StarResetTask greys them and enables taps. Tapping one to four
 * stars records the rating and closes the dialog. Five stars swap the stars for OK and cancel
 * buttons, where OK opens the store page. dismiss sets the "used" preference for any rating below
 * five.
 */
package com.free.vpn.proxy.shortcut.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.free.vpn.proxy.shortcut.R;
import com.free.vpn.proxy.shortcut.base.BaseApplication;
import com.free.vpn.proxy.shortcut.utils.AppUtils;
import com.free.vpn.proxy.shortcut.utils.ConfigPrefs;
import com.zalvilor.commonlibrary.util.FirebaseTracker;

public class RateStarDialog extends Dialog implements View.OnClickListener {

    private LinearLayout buttonLayout;
    private LinearLayout starsLayout;
    private ImageView topImage;
    private TextView titleView;
    private TextView okButton;
    private TextView cancelButton;

    /**
     * Package-private so StarAnimationListener and StarResetTask can change the images and attach
     * listeners.
     */
    ImageView star1, star2, star3, star4, star5;

    /**
     * Stays 0 until a star is tapped; dismiss compares it against 5.
     */
    private int rating = 0;

    /**
     * 1001 and 2001 choose the title text; any other value keeps the layout's image and title.
     */
    private int mode;
    private Context context;
    private Handler handler;

    public RateStarDialog(Context context, int mode) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.mode = mode;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_star);

        int scaleWidth = 89;
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // For example, a 1080 px display gives 1080 × 0.89 = 961.2, cast to 961 px.
        layoutParams.width = (int) ((double) display.getWidth() * ((double) scaleWidth / 100));

        getWindow().setAttributes(layoutParams);

        // The Handler binds to the thread that runs onCreate, so delayed resets run there;
        // animateStar needs it, so stars cannot animate before onCreate.
        handler = new Handler();

        bindViews();
        setupContent();
    }

    private void bindViews() {
        topImage = (ImageView) findViewById(R.id.iv_top);
        titleView = (TextView) findViewById(R.id.tv_title);
        okButton = (TextView) findViewById(R.id.tv_btn_ok);
        star1 = (ImageView) findViewById(R.id.iv_score1);
        star2 = (ImageView) findViewById(R.id.iv_score2);
        star3 = (ImageView) findViewById(R.id.iv_score3);
        star4 = (ImageView) findViewById(R.id.iv_score4);
        star5 = (ImageView) findViewById(R.id.iv_score5);
        cancelButton = (TextView) findViewById(R.id.tv_btn_cancel);
        buttonLayout = (LinearLayout) findViewById(R.id.ll_btn);
        starsLayout = (LinearLayout) findViewById(R.id.ll_stars);

        // Star listeners are not set here; StarResetTask adds them after the intro, so taps during
        // the intro do nothing.
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private void setupContent() {
        if (this.mode == 1001) {
            topImage.setImageResource(R.drawable.icon_vpn_rate_star_title);
            highlightText(context.getString(R.string.rate_connect_info_content), "60%");
        } else if (this.mode == 2001) {
            topImage.setImageResource(R.drawable.icon_vpn_rate_star_title);
            highlightText(context.getString(R.string.rate_connected_content), "60%");
        }
        initStars();
    }

    /**
     * Used after a five-star tap: buttons appear, stars hide and the title changes.
     */
    private void showGooglePlayPrompt() {
        buttonLayout.setVisibility(View.VISIBLE);
        starsLayout.setVisibility(View.GONE);
        titleView.setText(R.string.rate_connected_gp_content);
    }

    /**
     * Like AppUtils.highlightText, but writes into titleView and takes the color from a resource.
     */
    private void highlightText(String content, String highlightText) {

        int start = content.indexOf(highlightText);
        if (start == -1) {
            titleView.setText(content);
        } else {
            SpannableStringBuilder style = new SpannableStringBuilder(content);
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.traddic_text_color)), start, start + highlightText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            titleView.setText(style);
        }
    }

    /**
     * Each call posts its own reset 1400 ms later. During the intro, one is queued per star, and
     * each one that runs greys all five stars again.
     */
    public void animateStar(ImageView star, final boolean bRate) {
        Animation showAnimation = AnimationUtils.loadAnimation(context, R.anim.star_show);
        showAnimation.setAnimationListener(new StarAnimationListener(this, star, bRate));
        handler.postDelayed(new StarResetTask(this, bRate), 1400);
        star.startAnimation(showAnimation);
    }

    public void initStars() {
        showFirstStar();
    }

    /**
     * Starts the intro chain; StarAnimationListener lights the next star when each animation ends.
     */
    public void showFirstStar() {
        star1.setImageResource(R.drawable.vpn_star_yellow);
        animateStar(star1, false);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        {
            // Taps light stars 1 to n and grey the rest. They animate with bRate true, so the
            // chain stops and the queued reset does nothing, then set rating and dismiss.
            if (id == R.id.iv_score1) {
                star1.setImageResource(R.drawable.vpn_star_yellow);
                star2.setImageResource(R.drawable.vpn_star_grey);
                star3.setImageResource(R.drawable.vpn_star_grey);
                star4.setImageResource(R.drawable.vpn_star_grey);
                star5.setImageResource(R.drawable.vpn_star_grey);

                animateStar(star1, true);
                rating = 1;
                dismiss();
            } else if (id == R.id.iv_score2) {
                star1.setImageResource(R.drawable.vpn_star_yellow);
                star2.setImageResource(R.drawable.vpn_star_yellow);
                star3.setImageResource(R.drawable.vpn_star_grey);
                star4.setImageResource(R.drawable.vpn_star_grey);
                star5.setImageResource(R.drawable.vpn_star_grey);

                animateStar(star2, true);
                rating = 2;
                dismiss();
            } else if (id == R.id.iv_score3) {
                star1.setImageResource(R.drawable.vpn_star_yellow);
                star2.setImageResource(R.drawable.vpn_star_yellow);
                star3.setImageResource(R.drawable.vpn_star_yellow);
                star4.setImageResource(R.drawable.vpn_star_grey);
                star5.setImageResource(R.drawable.vpn_star_grey);
                animateStar(star3, true);
                rating = 3;
                dismiss();
            } else if (id == R.id.iv_score4) {
                star1.setImageResource(R.drawable.vpn_star_yellow);
                star2.setImageResource(R.drawable.vpn_star_yellow);
                star3.setImageResource(R.drawable.vpn_star_yellow);
                star4.setImageResource(R.drawable.vpn_star_yellow);
                star5.setImageResource(R.drawable.vpn_star_grey);

                animateStar(star4, true);
                rating = 4;
                dismiss();
            } else if (id == R.id.iv_score5) {
                star1.setImageResource(R.drawable.vpn_star_yellow);
                star2.setImageResource(R.drawable.vpn_star_yellow);
                star3.setImageResource(R.drawable.vpn_star_yellow);
                star4.setImageResource(R.drawable.vpn_star_yellow);
                star5.setImageResource(R.drawable.vpn_star_yellow);
                animateStar(star5, true);
                rating = 5;
                showGooglePlayPrompt();
            } else if (id == R.id.tv_btn_ok) {
                AppUtils.openPlayStore();
                FirebaseTracker.getInstance(BaseApplication.getInstance()).logEvent("rate_click", null);
                ConfigPrefs.setRateStarConnectInfoUsed(true);
                dismiss();
            } else if (id == R.id.tv_btn_cancel){
                dismiss();
            }
        }
    }

    /**
     * Runs for cancel, for taps of 1 to 4 stars and for OK. A rating of 0 (closed before tapping)
     * also sets the preference.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (rating < 5) {
            ConfigPrefs.setRateStarConnectInfoUsed(true);
        }
    }
}
