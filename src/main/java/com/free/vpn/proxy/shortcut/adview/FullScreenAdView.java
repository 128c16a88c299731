/*
 * Shows one cached native ad full screen inside this RelativeLayout, for whichever ad SDK produced
 * it. Call inflateLayout first: it builds the detached ad layout and stores its child views in
 * fields, and setAdUI fills and binds those fields. showAd hands the holder to setAdUI, which
 * branches on the runtime type of the wrapped ad object. Each branch sets the texts and registers
 * clicks in its SDK's own way and may collect icon and image sources. A shared step then loads
 * those images, adds the chosen view at full size and makes this view visible.
 */
package com.free.vpn.proxy.shortcut.adview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duapps.ad.DuNativeAd;
import com.facebook.ads.AdChoicesView;
import com.free.vpn.proxy.shortcut.R;
import com.free.vpn.proxy.shortcut.utils.ConfigPrefs;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.zalvilor.android.adsdk.ads.entity.Image;
import com.zalvilor.android.adsdk.ads.nativ.HawkNativeAd;
import com.zalvilor.commonlibrary.util.FirebaseTracker;
import com.zalvilor.security.adlibary.CacheAd;
import com.zalvilor.security.adlibary.NativeAdHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FullScreenAdView extends RelativeLayout {

    private static final String TAG = FullScreenAdView.class.getSimpleName();
    private static int TIMEOUT_MS = 5000;
    /**
     * Derived from the timeout: 5000 / 10 gives 500 ms.
     */
    private static int INTERVAL_MS = FullScreenAdView.TIMEOUT_MS / 10;
    private RelativeLayout choicesContainer;
    private TextView titleView;
    private TextView contentView;
    private ImageView imageView;
    private ImageView secondImageView;
    private ImageView iconView;
    private Button actionButton;
    private View adLayout;

    public FullScreenAdView(Context context) {
        super(context);
    }

    public FullScreenAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run before showAd, because every branch of setAdUI writes to these fields. The layout
     * is inflated with no parent, so it can be wrapped by an SDK view or added to this view
     * directly later. Calling it again replaces all the stored child views with fresh ones.
     */
    public void inflateLayout() {
        adLayout = View.inflate(getContext(), R.layout.ad_fullscreen_layout, null);
        iconView = (ImageView) adLayout.findViewById(R.id.iv_icon);
        imageView = (ImageView) adLayout.findViewById(R.id.iv_image);
        secondImageView = (ImageView) adLayout.findViewById(R.id.iv_image2);
        titleView = (TextView) adLayout.findViewById(R.id.tv_title);
        contentView = (TextView) adLayout.findViewById(R.id.tv_content);
        actionButton = (Button) adLayout.findViewById(R.id.tv_btn);
        choicesContainer = (RelativeLayout) adLayout.findViewById(R.id.fb_native_ad_choices_container);
    }

    public void showAd(CacheAd cacheAd) {
        setAdUI(cacheAd);

    }

    private void setAdUI(CacheAd cacheAd) {
        // On a missing holder or ad, the method returns before anything changes, so the previous
        // ad stays on screen.
        if (cacheAd == null || cacheAd.nativeAd == null || cacheAd.nativeAd.getAd() == null) return;

        Drawable icon = null;
        Drawable image = null;
        String iconUrl = null;
        String imageUrl = null;
        View adView = null;
        Uri iconUri = null;
        Uri imageUri = null;
        Uri image2Uri = null;
        Object ad = cacheAd.nativeAd.getAd();
        // The show event is logged before the type is checked, so it is logged even for an ad type
        // that no branch renders.
        FirebaseTracker.getInstance(getContext()).logEvent("connect_adshow", null);
        // Clears the previous ad first. If the new ad type matches no branch, the view is left
        // empty.
        removeAllViews();

        cacheAd.nativeAd.setNativeAdListener(new FullScreenAdListener(this));
        // AdMob app-install ads: the layout is wrapped in the SDK's ad view, and the SDK is told
        // which child plays which role.
        if (ad instanceof NativeAppInstallAd) {
            NativeAppInstallAd appInstallAd = (NativeAppInstallAd) ad;
            if (appInstallAd.getIcon() != null) {
                icon = appInstallAd.getIcon().getDrawable();
                iconUrl = appInstallAd.getIcon().getUri().getPath();
                iconUri = appInstallAd.getIcon().getUri();
            }
            List<NativeAd.Image> adMobImages = appInstallAd.getImages();
            // Only the first image goes to imageView. The second image's uri is kept as a fallback
            // for when the first has neither a drawable nor a uri.
            if (adMobImages != null && adMobImages.size() >= 1) {
                image = adMobImages.get(0).getDrawable();
                imageUri = adMobImages.get(0).getUri();
                if (adMobImages.size() >= 2) {// 取出第二张图片数据
                    adMobImages.get(1).getDrawable();
                    image2Uri = adMobImages.get(1).getUri();
                }
            }
            // The casts below assume that type code 1 yields a NativeAppInstallAdView, and code 2
            // in the content branch yields a NativeContentAdView.
            adView = NativeAdHelper.wrapInNativeAdView(cacheAd.nativeAd, adLayout, 1);
            // When the background flag is on, the whole layout is the call-to-action, so a tap
            // anywhere clicks through; otherwise only the button does.
            if (ConfigPrefs.isFullScreenAdBgEnable()) {
                ((NativeAppInstallAdView) adView).setCallToActionView(adLayout);
            } else {
                ((NativeAppInstallAdView) adView).setCallToActionView(actionButton);
            }

            ((NativeAppInstallAdView) adView).setHeadlineView(titleView);
            ((NativeAppInstallAdView) adView).setBodyView(contentView);
            ((NativeAppInstallAdView) adView).setIconView(iconView);
            ((NativeAppInstallAdView) adView).setImageView(imageView);

            titleView.setText(appInstallAd.getHeadline());
            contentView.setText(appInstallAd.getBody());
            actionButton.setText(appInstallAd.getCallToAction());
        } else if (ad instanceof NativeContentAd) {
            NativeContentAd contentAd = (NativeContentAd) ad;
            if (contentAd.getLogo() != null) {
                icon = contentAd.getLogo().getDrawable();
                iconUrl = contentAd.getLogo().getUri().getPath();
                iconUri = contentAd.getLogo().getUri();
            }
            List<NativeAd.Image> adMobImages = contentAd.getImages();
            if (adMobImages != null && adMobImages.size() >= 1) {
                image = adMobImages.get(0).getDrawable();
                imageUri = adMobImages.get(0).getUri();
                if (adMobImages.size() >= 2) {// 取出第二张图片数据
                    adMobImages.get(1).getDrawable();
                    image2Uri = adMobImages.get(1).getUri();
                }
            }

            adView = NativeAdHelper.wrapInNativeAdView(cacheAd.nativeAd, adLayout, 2);
            if (ConfigPrefs.isFullScreenAdBgEnable()) {
                ((NativeContentAdView) adView).setCallToActionView(adLayout);
            } else {
                ((NativeContentAdView) adView).setCallToActionView(actionButton);
            }

            ((NativeContentAdView) adView).setHeadlineView(titleView);
            ((NativeContentAdView) adView).setBodyView(contentView);
            ((NativeContentAdView) adView).setLogoView(iconView);
            ((NativeContentAdView) adView).setImageView(imageView);

            titleView.setText(contentAd.getHeadline());
            contentView.setText(contentAd.getBody());
            actionButton.setText(contentAd.getCallToAction());
        } else if (ad instanceof com.facebook.ads.NativeAd) {
            com.facebook.ads.NativeAd facebookAd = (com.facebook.ads.NativeAd) ad;
            adView = adLayout;
            // A View may have only one parent, and addView at the end throws IllegalStateException
            // if adLayout is still attached from an earlier show.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            // Only URLs are collected here; the shared step below loads them with Picasso.
            iconUrl = facebookAd.getAdIcon() != null ? facebookAd.getAdIcon().getUrl() : null;
            imageUrl = facebookAd.getAdCoverImage() != null ? facebookAd.getAdCoverImage().getUrl() : null;

            titleView.setText(facebookAd.getAdTitle());
            contentView.setText(facebookAd.getAdBody());
            actionButton.setText(facebookAd.getAdCallToAction());
            // Drops any earlier registration before the views are registered again below.
            facebookAd.unregisterView();

            // An earlier AdChoices overlay goes; a new one is added only when the config allows it.
            choicesContainer.removeAllViews();
            if (ConfigPrefs.isAdChoicesViewEnable()) {
                AdChoicesView adChoicesView = new AdChoicesView(getContext(), facebookAd, true);
                choicesContainer.addView(adChoicesView);
            }

            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(titleView);
            clickableViews.add(contentView);
            clickableViews.add(actionButton);
            clickableViews.add(iconView);
            clickableViews.add(imageView);
            // This mirrors the AdMob call-to-action choice: with the flag on, the whole layout is
            // clickable too.
            if (ConfigPrefs.isFullScreenAdBgEnable()) {
                clickableViews.add(adView);
            }
            facebookAd.registerViewForInteraction(adView, clickableViews);
        } else if (ad instanceof HawkNativeAd) {
            HawkNativeAd hawkNativeAd = (HawkNativeAd) ad;
            adView = adLayout;
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }

            if (hawkNativeAd.getAdIcons() != null && hawkNativeAd.getAdIcons().size() > 0) {
                // The SDK helper loads the first icon and first image straight into the views. The
                // local sources stay null, so the shared image step does nothing for this branch.
                HawkNativeAd.downloadAndDisplayImage(getContext(), (Image) hawkNativeAd.getAdIcons().get(0), iconView);
            }
            if (hawkNativeAd.getAdImages() != null && hawkNativeAd.getAdImages().size() > 0) {
                HawkNativeAd.downloadAndDisplayImage(getContext(), (Image) hawkNativeAd.getAdImages().get(0), imageView);
            }
            titleView.setText(hawkNativeAd.getAdTitle());
            contentView.setText(hawkNativeAd.getAdDescription());
            actionButton.setText(hawkNativeAd.getAdCallToAction());
            // Registration goes through the holder, not through the raw ad object as in the other
            // branches, and only the root view is passed.
            cacheAd.nativeAd.unregisterView();
            cacheAd.nativeAd.registerViewForInteraction(adView);
        } else if (ad instanceof com.mopub.nativeads.NativeAd) {
            com.mopub.nativeads.NativeAd nativeAd = (com.mopub.nativeads.NativeAd) ad;
            // MoPub builds and fills its own view, so adLayout and its text fields are not used
            // for this type.
            adView = nativeAd.createAdView(getContext(), null);
            nativeAd.prepare(adView);
            nativeAd.renderAdView(adView);
        } else if (ad instanceof DuNativeAd) {
            // Handled like the Facebook branch, but there is no AdChoices overlay and the
            // background is never made clickable.
            DuNativeAd duNativeAd = (DuNativeAd) ad;
            adView = adLayout;
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            iconUrl = duNativeAd.getIconUrl();
            imageUrl = duNativeAd.getImageUrl();

            titleView.setText(duNativeAd.getTitle());
            contentView.setText(duNativeAd.getShortDesc());
            actionButton.setText(duNativeAd.getCallToAction());
            duNativeAd.unregisterView();

            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(titleView);
            clickableViews.add(contentView);
            clickableViews.add(actionButton);
            clickableViews.add(iconView);
            clickableViews.add(imageView);
            duNativeAd.registerViewForInteraction(adView, clickableViews);
        }

        // Prefer a ready drawable, then a uri, then a url string
        if (icon != null) {
            iconView.setImageDrawable(icon);
        } else if (iconUri != null) {
            Picasso.with(getContext()).load(iconUri).into(iconView);
        } else if (!TextUtils.isEmpty(iconUrl)) {
            Picasso.with(getContext()).load(iconUrl).into(iconView);
        }

        // Example: if the first image has no drawable and no uri but a second image has a uri,
        // Picasso loads the second image.
        if (image != null) {
            imageView.setImageDrawable(image);
        } else if (imageUri != null) {
            Picasso.with(getContext()).load(imageUri).into(imageView);
        } else if (image2Uri != null) {
            Picasso.with(getContext()).load(image2Uri).into(imageView);
        } else if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.with(getContext()).load(imageUrl).into(imageView);
        }

        // An ad type that no branch handles leaves nothing to add.
        if (adView == null) return;
        // The ad fills this view in both directions.
        LayoutParams rp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        addView(adView, rp);
        setVisibility(View.VISIBLE);
    }


    // Consume all touches so they do not reach the views below
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for ACTION_DOWN keeps the rest of the gesture here. Children that handle
        // a touch still receive it first, because this method runs only when no child consumed the
        // event.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }
}
