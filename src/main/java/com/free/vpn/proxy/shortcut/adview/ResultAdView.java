/*
 * Shows one native ad on the result page inside this RelativeLayout, filling a layout that
 * bindPlacement inflates. Call bindPlacement first, then loadAd. loadAd asks the shared
 * NativeAdManager for the bound placement and shows a ready ad at once. Otherwise the manager
 * later calls onLoaded, which polls the ad and shows it unless the view has been marked detached.
 * setAdUI picks a binding path from the class of the network ad object: Google's install or
 * content format, Facebook's NativeAd, HawkNativeAd, MoPub or DuNativeAd. It then fills the texts
 * and images, registers the clickable views and adds the result as the only child.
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
import com.zalvilor.security.adlibary.NativeAdHelper;
import com.zalvilor.security.adlibary.NativeAdHolder;
import com.zalvilor.security.adlibary.NativeAdManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Native ad shown on the result page
 *
 */
public class ResultAdView extends RelativeLayout implements NativeAdManager.AdLoadCallback {

    /**
     * Set by bindPlacement and passed to the manager on each loadAd; setAdUI also compares it with
     * two fixed ids to choose which show event, if any, to log.
     */
    String placementId = null;
    /**
     * True once the view leaves its window or markDetached is called; bindPlacement and loadAd
     * reset it to false. While it is true, onLoaded neither polls nor shows ads.
     */
    private boolean detached;
    /**
     * Root of the ad_result layout, inflated with no parent and reused across shows. The Facebook,
     * Hawk and Du branches add it directly, the Google branches hand it to the helper to wrap, and
     * the MoPub branch does not use it.
     */
    private View adView;
    private TextView titleView;
    private TextView bodyView;
    private Button actionButton;
    private ImageView adImage;
    private ImageView iconImage;
    /**
     * Holds the AdChoicesView; only the Facebook branch clears and refills it.
     */
    private RelativeLayout choicesContainer;


    public ResultAdView(Context context) {
        super(context);
    }

    public ResultAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResultAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Must run before loadAd, because setAdUI writes into the child views found here. Calling it
     * again inflates a fresh layout and replaces every view reference.
     */
    public void bindPlacement(final String placementId) {
        this.detached = false;
        this.placementId = placementId;
        adView = View.inflate(getContext(), R.layout.ad_result, null);
        adImage = (ImageView) adView.findViewById(R.id.big_img);
        iconImage = (ImageView) adView.findViewById(R.id.iv_item_icon);
        titleView = (TextView) adView.findViewById(R.id.tv_item_appname);
        bodyView = (TextView) adView.findViewById(R.id.tv_item_pkgname);
        actionButton = (Button) adView.findViewById(R.id.tv_uninstall);
        choicesContainer = (RelativeLayout) adView.findViewById(R.id.fb_native_ad_choices_container);
    }

    /**
     * Requests an ad; if one is already cached it is shown right away
     */
    public void loadAd() {
        // Reset so that a view detached earlier and then reloaded accepts the next onLoaded.
        detached = false;
        // This view is passed as the callback. A holder with a non-null ad means one was ready
        // now; otherwise any ad arrives later through onLoaded.
        NativeAdHolder holder = NativeAdManager.getInstance().loadAd(placementId, this);
        if (holder != null && holder.nativeAd != null) {
            setAdUI(holder.nativeAd);
        }
    }

    /**
     * Fills the layout from whichever network's ad object hkNativeAd carries, and leaves that ad
     * view as this layout's only child. The object's class picks the binding path; a class that no
     * branch handles leaves the layout empty.
     */
    private void setAdUI(final HKNativeAd hkNativeAd) {
        // A null network object returns before removeAllViews, so the ad shown before, if any,
        // stays on screen.
        Object object = hkNativeAd.getAd();
        if (object == null) {
            return;
        }
        // The branches fill these image sources and they are applied after the branches: a
        // drawable wins, then a Uri, then a non-empty URL string. Example: a Facebook ad sets only
        // iconUrl, so Picasso loads that string, while a Google icon that carries a drawable skips
        // Picasso entirely.
        Drawable iconDrawable = null;
        Drawable bigDrawable = null;
        String iconUrl = null;
        String bigUrl = null;
        Uri iconUri = null;
        Uri bigUri = null;
        // Cleared first so that each show leaves at most one ad child.
        this.removeAllViews();
        View hkNativeAdView = null;
        // Only these two placements log a show event; any other placement shows its ad without
        // logging.
        if ("f22154b4479b4d899575d52e1b4c982c".equals(placementId)) {
            FirebaseTracker.getInstance(getContext()).logEvent("info_adshow", null);
        } else if ("9165f6e4d4d948949c4f7603f99f86f0".equals(placementId)) {
            FirebaseTracker.getInstance(getContext()).logEvent("diagnosis_adshow", null);
        }
        // Attached before the type check, so every ad reaching this point gets a ResultAdListener,
        // even one that no branch handles.
        hkNativeAd.setNativeAdListener(new ResultAdListener(this));
        // Google app-install ad: its icon and first image give both a drawable and a Uri, and its
        // headline, body and button text are mapped onto the wrapper view.
        if (object instanceof NativeAppInstallAd) {
            NativeAppInstallAd nativeAppInstallAd = (NativeAppInstallAd) object;
            if (nativeAppInstallAd.getIcon() != null) {
                iconDrawable = nativeAppInstallAd.getIcon().getDrawable();
                iconUrl = nativeAppInstallAd.getIcon().getUri().getPath();
                iconUri = nativeAppInstallAd.getIcon().getUri();
            }
            List<NativeAd.Image> images = nativeAppInstallAd.getImages();
            if (images != null && images.size() > 0) {
                bigDrawable = images.get(0).getDrawable();
                bigUrl = images.get(0).getUri().getPath();
                bigUri = images.get(0).getUri();
            }
            // The helper wraps adView with code 1, and the result is cast to
            // NativeAppInstallAdView. If the helper returns another type for this code, the cast
            // throws ClassCastException.
            hkNativeAdView = NativeAdHelper.wrapInNativeAdView(hkNativeAd, adView, 1);
            ((NativeAppInstallAdView) hkNativeAdView).setCallToActionView(actionButton);
            ((NativeAppInstallAdView) hkNativeAdView).setHeadlineView(titleView);
            ((NativeAppInstallAdView) hkNativeAdView).setBodyView(bodyView);
            ((NativeAppInstallAdView) hkNativeAdView).setIconView(iconImage);
            ((NativeAppInstallAdView) hkNativeAdView).setImageView(adImage);
            titleView.setText(nativeAppInstallAd.getHeadline());
            bodyView.setText(nativeAppInstallAd.getBody());
            actionButton.setText(nativeAppInstallAd.getCallToAction());
        } else if (object instanceof NativeContentAd) {
            // Google content ad: the same steps as the install branch, except that the logo stands
            // in for the icon and the wrapper is cast to NativeContentAdView after code 2.
            NativeContentAd nativeContentAd = (NativeContentAd) object;
            if (nativeContentAd.getLogo() != null) {
                iconDrawable = nativeContentAd.getLogo().getDrawable();
                iconUrl = nativeContentAd.getLogo().getUri().getPath();
                iconUri = nativeContentAd.getLogo().getUri();
            }
            List<NativeAd.Image> images = nativeContentAd.getImages();
            if (images != null && images.size() > 0) {
                bigDrawable = images.get(0).getDrawable();
                bigUrl = images.get(0).getUri().getPath();
                bigUri = images.get(0).getUri();
            }
            hkNativeAdView = NativeAdHelper.wrapInNativeAdView(hkNativeAd, adView, 2);
            ((NativeContentAdView) hkNativeAdView).setCallToActionView(actionButton);
            ((NativeContentAdView) hkNativeAdView).setHeadlineView(titleView);
            ((NativeContentAdView) hkNativeAdView).setBodyView(bodyView);
            ((NativeContentAdView) hkNativeAdView).setLogoView(iconImage);
            ((NativeContentAdView) hkNativeAdView).setImageView(adImage);
            titleView.setText(nativeContentAd.getHeadline());
            bodyView.setText(nativeContentAd.getBody());
            actionButton.setText(nativeContentAd.getCallToAction());
        } else if (object instanceof com.facebook.ads.NativeAd) {
            // Only URLs are read from this ad, so both images are loaded by Picasso after the
            // branches.
            com.facebook.ads.NativeAd fbNativeAd = (com.facebook.ads.NativeAd) object;
            if (fbNativeAd.getAdIcon() != null) {
                iconUrl = fbNativeAd.getAdIcon().getUrl();
            }
            if (fbNativeAd.getAdCoverImage() != null) {
                bigUrl = fbNativeAd.getAdCoverImage().getUrl();
            }
            hkNativeAdView = adView;
            // A view can have only one parent, so adView is detached from any earlier parent
            // first; otherwise the addView at the end would throw IllegalStateException.
            if (hkNativeAdView.getParent() != null) {
                ((ViewGroup) hkNativeAdView.getParent()).removeView(hkNativeAdView);
            }
            titleView.setText(fbNativeAd.getAdTitle());
            bodyView.setText(fbNativeAd.getAdBody());
            actionButton.setText(fbNativeAd.getAdCallToAction());
            // Drops any earlier binding of this ad to a view before it is registered again on this
            // layout below.
            fbNativeAd.unregisterView();
            // An earlier choices view goes; a new one is added only when ConfigPrefs enables it.
            choicesContainer.removeAllViews();
            // An earlier choices view was removed just above; this flag decides whether a new one
            // is added.
            if (ConfigPrefs.isAdChoicesViewEnable()) {
                AdChoicesView choicesView = new AdChoicesView(getContext(), fbNativeAd, true);
                choicesContainer.addView(choicesView);
            }
            // These five views are passed to the ad as the views whose clicks it handles.
            List<View> clickableViewsList = new ArrayList<>();
            clickableViewsList.add(titleView);
            clickableViewsList.add(bodyView);
            clickableViewsList.add(actionButton);
            clickableViewsList.add(iconImage);
            clickableViewsList.add(adImage);
            fbNativeAd.registerViewForInteraction(hkNativeAdView, clickableViewsList);
        } else if (object instanceof HawkNativeAd) {
            // Hawk ad: the ad class downloads its first icon and first image straight into the two
            // image views. No image locals are set, so the Picasso step below does nothing for
            // this ad.
            hkNativeAdView = adView;
            final HawkNativeAd hawkAd = (HawkNativeAd) object;
            if (hkNativeAdView.getParent() != null) {
                ((ViewGroup) hkNativeAdView.getParent()).removeView(hkNativeAdView);
            }
            if (hawkAd.getAdIcons() != null && hawkAd.getAdIcons().size() > 0) {
                HawkNativeAd.downloadAndDisplayImage(getContext(), (Image) hawkAd.getAdIcons().get(0), iconImage);
            }
            if (hawkAd.getAdImages() != null && hawkAd.getAdImages().size() > 0) {
                HawkNativeAd.downloadAndDisplayImage(getContext(), (Image) hawkAd.getAdImages().get(0), adImage);
            }
            titleView.setText(hawkAd.getAdTitle());
            bodyView.setText(hawkAd.getAdDescription());
            actionButton.setText(hawkAd.getAdCallToAction());
            // Registration goes through the wrapper rather than the Hawk object and covers the
            // whole layout instead of a list of views.
            hkNativeAd.unregisterView();
            hkNativeAd.registerViewForInteraction(hkNativeAdView);//Manually register the click area
        } else if (object instanceof com.mopub.nativeads.NativeAd) {
            final com.mopub.nativeads.NativeAd mopubAd = (com.mopub.nativeads.NativeAd) object;
            // MoPub builds its own view with no parent, then prepare and renderAdView run on that
            // view. adView and its text views stay unused, and no image locals are set.
            hkNativeAdView = mopubAd.createAdView(getContext(), null);
            mopubAd.prepare(hkNativeAdView);
            mopubAd.renderAdView(hkNativeAdView);
        } else if (object instanceof DuNativeAd) {
            // Du ad: the same steps as the Facebook branch without the choices view; both images
            // are loaded by URL after the branches.
            hkNativeAdView = adView;
            if (hkNativeAdView.getParent() != null) {
                ((ViewGroup) hkNativeAdView.getParent()).removeView(hkNativeAdView);
            }
            final DuNativeAd nativead = (DuNativeAd) object;
            iconUrl = nativead.getIconUrl();
            bigUrl = nativead.getImageUrl();
            titleView.setText(nativead.getTitle());
            bodyView.setText(nativead.getShortDesc());
            actionButton.setText(nativead.getCallToAction());

            // Clears any view the Du ad was registered with before, so the registration below ties
            // it to this layout with five clickable views.
            nativead.unregisterView();
            List<View> clickViews = new ArrayList<View>();
            clickViews.add(titleView);
            clickViews.add(bodyView);
            clickViews.add(actionButton);
            clickViews.add(iconImage);
            clickViews.add(adImage);
            nativead.registerViewForInteraction(hkNativeAdView, clickViews);
        }

        if (iconDrawable != null) {
            iconImage.setImageDrawable(iconDrawable);
        } else {
            if (iconUri != null) {
                Picasso.with(getContext()).load(iconUri).into(iconImage);
            } else if (!TextUtils.isEmpty(iconUrl)) {
                Picasso.with(getContext()).load(iconUrl).into(iconImage);
            }
        }
        if (bigDrawable != null) {
            adImage.setImageDrawable(bigDrawable);
        } else {
            if (bigUri != null) {
                Picasso.with(getContext()).load(bigUri).into(adImage);
            } else if (!TextUtils.isEmpty(bigUrl)) {
                Picasso.with(getContext()).load(bigUrl).into(adImage);
            }
        }
        // An ad type that no branch handles leaves nothing to add.
        if (hkNativeAdView == null) {
            // Reached when the ad class matches no branch. removeAllViews already emptied the
            // layout, and the visibility is left as it was.
            return;
        }
        // The ad view fills this layout and is centred vertically, and it is the only child
        // because removeAllViews ran above.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        this.addView(hkNativeAdView, layoutParams);
        // Visibility is set only on this path, after an ad view has been added.
        this.setVisibility(VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Flags the view so that a later onLoaded no longer polls ads into it.
        markDetached();
    }

    /**
     * Public, so an owner can stop further ads from showing here before the view actually leaves
     * its window.
     */
    public void markDetached() {
        detached = true;
    }

    @Override
    public void onLoaded(String adKey) {
        // While detached the loaded ad is not polled, so nothing is taken from the manager for a
        // view that is off screen.
        if (!detached) {
            NativeAdHolder holder = NativeAdManager.getInstance().pollAd(adKey);
            if (holder != null && holder.nativeAd != null) {
                setAdUI(holder.nativeAd);
            }
        }

    }

    /**
     * A failure changes nothing here, and the layout keeps whatever it showed before.
     */
    @Override
    public void onFailed(String adKey, int error) {

    }

    @Override
    public boolean isTimedOut(String adKey) {
        // This view never reports a timeout, unlike ServerAdView, which compares elapsed time with
        // a limit.
        return false;
    }
}
