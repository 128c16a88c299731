/*
 * Loads and shows a native ad inline on the home page, for a fixed placement. initViews must run
 * first to inflate the layout and store its child views. loadAd renders a cached ad at once if one
 * is returned, and it passes this view as the load callback. When onLoaded arrives, the ad for
 * that placement is polled and rendered, unless the view was marked detached, and then the
 * registered listener is told. setAdUI branches on the ad's runtime type to fill texts, bind
 * clicks and collect image sources, then loads the images and adds the view at full width.
 */
package com.free.vpn.proxy.shortcut.adview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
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
import com.zalvilor.android.adsdk.ads.HKNativeAd;
import com.zalvilor.android.adsdk.ads.entity.Image;
import com.zalvilor.android.adsdk.ads.nativ.HawkNativeAd;
import com.zalvilor.commonlibrary.util.FirebaseTracker;
import com.zalvilor.security.adlibary.CacheAd;
import com.zalvilor.security.adlibary.NativeAdHelper;
import com.zalvilor.security.adlibary.NativeAdManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HomePageAdView extends RelativeLayout implements NativeAdManager.AdLoadCallback {

    private static final String TAG = HomePageAdView.class.getSimpleName();
    private RelativeLayout choicesContainer;
    private ImageView iconView;

    private ImageView imageView;

    private TextView titleView;

    private Button installButton;
    private TextView descriptionView;
    private View adLayout;

    private boolean enabled;

    private HomePageAdLoadedListener loadedListener;


    /**
     * Public, and set true both when a non-null ad is about to be rendered and whenever onLoaded
     * arrives, even while detached. Nothing in this class resets it.
     */
    public boolean adShown;
    /**
     * Set by markDetached or onDetachedFromWindow, and cleared by initViews and loadAd. While it
     * is true, onLoaded does not render.
     */
    private boolean detached;

    public HomePageAdView(Context context) {
        super(context);
        enabled = true;
    }

    public HomePageAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        enabled = true;
    }

    public HomePageAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        enabled = true;
    }

    /**
     * Must run before any render, since setAdUI uses these fields, including choicesContainer for
     * every ad type. Clears the detached flag so a reused view can render again.
     */
    public void initViews() {
        detached = false;
        adLayout = View.inflate(getContext(), R.layout.ad_homepage_layout, null);
        iconView = (ImageView) adLayout.findViewById(R.id.server_nca_ad_icon);
        imageView = (ImageView) adLayout.findViewById(R.id.server_nca_ad_image);
        titleView = (TextView) adLayout.findViewById(R.id.server_nca_ad_title);
        descriptionView = (TextView) adLayout.findViewById(R.id.server_nca_ad_text_description);
        installButton = (Button) adLayout.findViewById(R.id.server_nca_ad_install_btn);
        choicesContainer = (RelativeLayout) adLayout.findViewById(R.id.fb_native_ad_choices_container);
    }

    /**
     * Re-arms rendering after a detach. A holder returned right away is rendered now; otherwise
     * rendering waits for the onLoaded callback.
     */
    public void loadAd() {
        detached = false;
        CacheAd cacheAd = NativeAdManager.getInstance().loadAd("16e6fb2e3dfe44ee9049fa5165d6a900", this);
        if (cacheAd != null && cacheAd.nativeAd != null) {
            setAdUI(cacheAd.nativeAd);
        }
    }

    /**
     * The caller must pass a non-null holder. A null inner ad returns early; an ad type that no
     * branch handles returns after the old ad is cleared.
     */
    private void setAdUI(HKNativeAd hkNativeAd) {
        Drawable icon = null;
        Drawable image = null;
        String iconUrl = null;
        String imageUrl = null;
        Uri iconUri = null;
        Uri imageUri = null;
        Uri image2Uri = null;

        Object ad = hkNativeAd.getAd();
        if (ad == null) return;

        // Set before the type check, so it is true even when no branch renders this ad type.
        adShown = true;
        FirebaseTracker.getInstance(getContext()).logEvent("main_adshow", null);
        // The old ad and any old AdChoices overlay are removed for every type. An unhandled type
        // therefore leaves this view empty.
        removeAllViews();

        hkNativeAd.setNativeAdListener(new HomePageAdListener(this));
        choicesContainer.removeAllViews();

        View adView = null;

        if (ad instanceof NativeAppInstallAd) {
            NativeAppInstallAd appInstallAd = (NativeAppInstallAd) ad;
            if (appInstallAd.getIcon() != null) {
                icon = appInstallAd.getIcon().getDrawable();
                iconUrl = appInstallAd.getIcon().getUri().getPath();
                iconUri = appInstallAd.getIcon().getUri();
            }
            List<NativeAd.Image> adMobImages = appInstallAd.getImages();
            if (adMobImages != null && adMobImages.size() >= 1) {
                image = adMobImages.get(0).getDrawable();
                imageUri = adMobImages.get(0).getUri();
                if (adMobImages.size() >= 2) {
                    image2Uri = adMobImages.get(1).getUri();
                }
            }
            // Type code 1 must yield a NativeAppInstallAdView, and code 2 below a
            // NativeContentAdView, for the casts to hold. Only the install button is the
            // call-to-action here; there is no background option.
            adView = NativeAdHelper.wrapInNativeAdView(hkNativeAd, adLayout, 1);
            ((NativeAppInstallAdView) adView).setCallToActionView(installButton);
            ((NativeAppInstallAdView) adView).setHeadlineView(titleView);
            ((NativeAppInstallAdView) adView).setBodyView(descriptionView);
            ((NativeAppInstallAdView) adView).setIconView(iconView);
            ((NativeAppInstallAdView) adView).setImageView(imageView);

            titleView.setText(appInstallAd.getHeadline());
            descriptionView.setText(appInstallAd.getBody());
            installButton.setText(appInstallAd.getCallToAction());
        } else if (ad instanceof NativeContentAd) {
            NativeContentAd contentAd = (NativeContentAd) ad;
            // Content ads take their icon from the logo, registered with setLogoView.
            if (contentAd.getLogo() != null) {
                icon = contentAd.getLogo().getDrawable();
                iconUrl = contentAd.getLogo().getUri().getPath();
                iconUri = contentAd.getLogo().getUri();
            }
            List<NativeAd.Image> adMobImages = contentAd.getImages();
            if (adMobImages != null && adMobImages.size() >= 1) {
                image = adMobImages.get(0).getDrawable();
                imageUri = adMobImages.get(0).getUri();
                if (adMobImages.size() >= 2) {
                    image2Uri = adMobImages.get(1).getUri();
                }
            }

            adView = NativeAdHelper.wrapInNativeAdView(hkNativeAd, adLayout, 2);
            ((NativeContentAdView) adView).setCallToActionView(installButton);
            ((NativeContentAdView) adView).setHeadlineView(titleView);
            ((NativeContentAdView) adView).setBodyView(descriptionView);
            ((NativeContentAdView) adView).setLogoView(iconView);
            ((NativeContentAdView) adView).setImageView(imageView);

            titleView.setText(contentAd.getHeadline());
            descriptionView.setText(contentAd.getBody());
            installButton.setText(contentAd.getCallToAction());
        } else if (ad instanceof com.facebook.ads.NativeAd) {
            com.facebook.ads.NativeAd facebookAd = (com.facebook.ads.NativeAd) ad;
            adView = adLayout;
            // Detaches adLayout from any earlier parent, because addView at the end throws
            // IllegalStateException for a view that already has a parent.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            iconUrl = facebookAd.getAdIcon() != null ? facebookAd.getAdIcon().getUrl() : null;
            imageUrl = facebookAd.getAdCoverImage() != null ? facebookAd.getAdCoverImage().getUrl() : null;

            titleView.setText(facebookAd.getAdTitle());
            descriptionView.setText(facebookAd.getAdBody());
            installButton.setText(facebookAd.getAdCallToAction());
            // Drops any earlier registration before the views are registered again below.
            facebookAd.unregisterView();

            if (ConfigPrefs.isAdChoicesViewEnable()) {
                AdChoicesView adChoicesView = new AdChoicesView(getContext(), facebookAd, true);
                choicesContainer.addView(adChoicesView);
            }

            // The clickable views are the five children; the layout itself is never added, so taps
            // on blank areas do nothing.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(imageView);
            clickableViews.add(titleView);
            clickableViews.add(descriptionView);
            clickableViews.add(installButton);
            clickableViews.add(iconView);
            facebookAd.registerViewForInteraction(adView, clickableViews);
        } else if (ad instanceof HawkNativeAd) {
            HawkNativeAd hawkNativeAd = (HawkNativeAd) ad;
            adView = adLayout;
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }

            if (hawkNativeAd.getAdIcons() != null && hawkNativeAd.getAdIcons().size() > 0) {
                // The SDK helper loads the first icon and first image directly into the views, so
                // the shared Picasso step sees only nulls for this branch.
                HawkNativeAd.downloadAndDisplayImage(getContext(), (Image) hawkNativeAd.getAdIcons().get(0), iconView);
            }
            if (hawkNativeAd.getAdImages() != null && hawkNativeAd.getAdImages().size() > 0) {
                HawkNativeAd.downloadAndDisplayImage(getContext(), (Image) hawkNativeAd.getAdImages().get(0), imageView);
            }
            titleView.setText(hawkNativeAd.getAdTitle());
            descriptionView.setText(hawkNativeAd.getAdDescription());
            installButton.setText(hawkNativeAd.getAdCallToAction());
            // Unregisters and re-registers through the holder, passing only the root view.
            hkNativeAd.unregisterView();
            hkNativeAd.registerViewForInteraction(adView);
        } else if (ad instanceof com.mopub.nativeads.NativeAd) {
            com.mopub.nativeads.NativeAd nativeAd = (com.mopub.nativeads.NativeAd) ad;
            // MoPub creates and renders its own view, so adLayout and the text fields are not
            // used.
            adView = nativeAd.createAdView(getContext(), null);
            nativeAd.prepare(adView);
            nativeAd.renderAdView(adView);
        } else if (ad instanceof DuNativeAd) {
            // Handled like the Facebook branch, without the AdChoices overlay.
            DuNativeAd duNativeAd = (DuNativeAd) ad;
            adView = adLayout;
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            iconUrl = duNativeAd.getIconUrl();
            imageUrl = duNativeAd.getImageUrl();

            titleView.setText(duNativeAd.getTitle());
            descriptionView.setText(duNativeAd.getShortDesc());
            installButton.setText(duNativeAd.getCallToAction());
            duNativeAd.unregisterView();

            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(imageView);
            clickableViews.add(titleView);
            clickableViews.add(descriptionView);
            clickableViews.add(installButton);
            clickableViews.add(iconView);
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
        // Full width, with height wrapping the ad's content and centred vertically.
        LayoutParams rp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        addView(adView, rp);
        setVisibility(View.VISIBLE);
    }

    /**
     * onLoaded calls this listener whenever it renders a polled ad, so it must be set before a
     * load can complete.
     */
    public void setHomePageAdLoadedListener(HomePageAdLoadedListener listener) {
        this.loadedListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a load that completes after the view leaves the window from rendering into it.
        markDetached();
    }

    /**
     * Owners can also call this to stop later callbacks from rendering without detaching the view.
     */
    public void markDetached() {
        this.detached = true;
    }

    public interface HomePageAdLoadedListener {
        /**
         * Called after the polled ad has been passed to setAdUI, with the placement id it was
         * loaded for.
         */
        void onAdLoaded(String placementId);
    }

    @Override
    public void onLoaded(String placementId) {
        adShown = true;
        // adShown is already set before this check, so a detached view still reports a shown ad.
        if (detached) return;
        CacheAd cacheAd = NativeAdManager.getInstance().pollAd(placementId);
        if (cacheAd != null && cacheAd.nativeAd != null) {
            setAdUI(cacheAd.nativeAd);
            // Runs whenever the holder is non-null, even if setAdUI returned early because the
            // inner ad was null.
            loadedListener.onAdLoaded(placementId);
        }
    }

    @Override
    public void onFailed(String placementId, int errorCode) {

    }

    @Override
    public boolean isTimedOut(String placementId) {
        // This view never reports a timeout for any placement id.
        return false;
    }
}
