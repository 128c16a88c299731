/*
 * Shows the native ad on the selected-server screen, always for one fixed placement. initViews
 * inflates the layout and finds its views, so it must run before loadAd. loadAd records the start
 * time, asks NativeAdManager for the placement and shows a ready ad at once; a later ad arrives
 * through onLoaded, which shows it only while the view is not detached. A failure hands the
 * placement key to LocalAdSetupRunnable through the task runner, and isTimedOut reports whether
 * more than AD_WAIT_MS has passed since the last loadAd. setAdUi binds Google, Facebook, Hawk,
 * MoPub or Du ad objects into the layout and makes the result this view's only child.
 */
package com.free.vpn.proxy.shortcut.adview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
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
 * Selected server ad
 *
 */
public class ServerAdView extends RelativeLayout implements NativeAdManager.AdLoadCallback {
    private static final String TAG = ServerAdView.class.getSimpleName();
    /**
     * Set to true by onDetachedFromWindow or markDetached; initViews and loadAd reset it. While it
     * is true, onLoaded does not poll or show ads.
     */
    private boolean detached;
    /**
     * How long loadAd waits for an ad. After that the wait counts as timed out: a failure then
     * brings the local ad, and a late ad stays with the manager.
     */
    static final long AD_WAIT_MS = 10000;
    /**
     * Elapsed-realtime stamp taken by the latest loadAd. This clock counts from boot and ignores
     * wall-clock changes, so a clock change cannot stretch or shorten the wait.
     */
    private long loadStartTime;

    /**
     * Root of the ad_country_choose_layout layout, inflated with no parent. The Facebook, Hawk and
     * Du branches add it directly, the Google branches wrap it, and the MoPub branch uses its own
     * view.
     */
    View adView;
    TextView titleView;
    TextView descView;
    Button actionButton;
    ImageView adImage;
    ImageView iconView;
    /**
     * Holds the AdChoicesView; only the Facebook branch touches it.
     */
    private RelativeLayout choicesContainer;

    public ServerAdView(Context context) {
        super(context);

    }

    public ServerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ServerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }


    /**
     * Must run before loadAd, because setAdUi writes into the views found here. Each call inflates
     * a new layout and replaces every view reference.
     */
    public void initViews() {
        detached = false;
        adView = View.inflate(getContext(), R.layout.ad_country_choose_layout, null);
        adImage = (ImageView) adView.findViewById(R.id.image_ad);
        iconView = (ImageView) adView.findViewById(R.id.server_nca_ad_icon);
        titleView = (TextView) adView.findViewById(R.id.server_nca_ad_title);
        descView = (TextView) adView.findViewById(R.id.server_nca_ad_text_description);
        actionButton = (Button) adView.findViewById(R.id.server_nca_ad_install_btn);
        choicesContainer = (RelativeLayout) adView.findViewById(R.id.fb_native_ad_choices_container);
    }

    public void loadAd() {
        // Reset so that a view that was detached and then reused accepts the next onLoaded.
        detached = false;
        // Taken before the request, so isTimedOut measures the full wait, including any time the
        // manager spends inside loadAd.
        loadStartTime = SystemClock.elapsedRealtime();
        // The placement is fixed here, unlike the result view, which takes it from bindPlacement.
        // A non-null holder with an ad is shown at once; otherwise the ad comes through onLoaded
        // or onFailed.
        NativeAdHolder holder = NativeAdManager.getInstance().loadAd("0f08a183ccfb42e1834ab6626495973a", this);
        if (holder != null && holder.nativeAd != null) {
            setAdUi(holder.nativeAd);
        }
    }

    private void setAdUi(HKNativeAd holder) {
        // A null ad object does nothing at all: no event is logged and the previous ad stays in
        // place.
        Object ad = holder.getAd();
        if (ad != null) {
            // Logged for every non-null ad object before its type is checked, so a type that no
            // branch handles still counts as a show.
            FirebaseTracker.getInstance(getContext()).logEvent("server_adshow", null);
            // The branches fill these image sources and they are applied after the branches: a
            // drawable first, then a Uri, then a non-empty URL string. Example: a Du ad sets only
            // the two URL strings, so Picasso loads both of them.
            Drawable iconDrawable = null;
            Drawable bigDrawable = null;
            String iconUrl = null;
            String bigUrl = null;
            Uri iconUri = null;
            Uri bigUri = null;
            // Cleared so that each show leaves at most one ad child.
            this.removeAllViews();
            // Attached before the type check, so every non-null ad gets a ServerAdListener,
            // whether or not a branch later handles it.
            holder.setNativeAdListener(new ServerAdListener(ServerAdView.this));
            View hkNativeAdView = null;
            // Google app-install ad: the icon and first image give a drawable and a Uri, and the
            // headline, body and button are mapped onto the wrapper view.
            if (ad instanceof NativeAppInstallAd) {
                NativeAppInstallAd nativeAppInstallAd = (NativeAppInstallAd) ad;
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
                // NativeAppInstallAdView; if another type comes back, the cast throws
                // ClassCastException.
                hkNativeAdView = NativeAdHelper.wrapInNativeAdView(holder, adView, 1);
                ((NativeAppInstallAdView) hkNativeAdView).setCallToActionView(actionButton);
                ((NativeAppInstallAdView) hkNativeAdView).setHeadlineView(titleView);
                ((NativeAppInstallAdView) hkNativeAdView).setBodyView(descView);
                ((NativeAppInstallAdView) hkNativeAdView).setIconView(iconView);
                ((NativeAppInstallAdView) hkNativeAdView).setImageView(adImage);
                titleView.setText(nativeAppInstallAd.getHeadline());
                descView.setText(nativeAppInstallAd.getBody());
                actionButton.setText(nativeAppInstallAd.getCallToAction());
            } else if (ad instanceof NativeContentAd) {
                // Google content ad: the same steps as the install branch, with the logo in the
                // icon view and a NativeContentAdView wrapper from code 2.
                NativeContentAd nativeContentAd = (NativeContentAd) ad;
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
                hkNativeAdView = NativeAdHelper.wrapInNativeAdView(holder, adView, 2);
                ((NativeContentAdView) hkNativeAdView).setCallToActionView(actionButton);
                ((NativeContentAdView) hkNativeAdView).setHeadlineView(titleView);
                ((NativeContentAdView) hkNativeAdView).setBodyView(descView);
                ((NativeContentAdView) hkNativeAdView).setLogoView(iconView);
                ((NativeContentAdView) hkNativeAdView).setImageView(adImage);
                titleView.setText(nativeContentAd.getHeadline());
                descView.setText(nativeContentAd.getBody());
                actionButton.setText(nativeContentAd.getCallToAction());
            } else if (ad instanceof com.facebook.ads.NativeAd) {
                // Only URLs are taken from this ad, so Picasso loads both images after the
                // branches.
                com.facebook.ads.NativeAd fbNativeAd = (com.facebook.ads.NativeAd) ad;
                if (fbNativeAd.getAdIcon() != null) {
                    iconUrl = fbNativeAd.getAdIcon().getUrl();
                }
                if (fbNativeAd.getAdCoverImage() != null) {
                    bigUrl = fbNativeAd.getAdCoverImage().getUrl();
                }
                hkNativeAdView = adView;
                // A view may have only one parent, so adView is detached from any earlier one;
                // otherwise the addView at the end would throw IllegalStateException.
                if (hkNativeAdView.getParent() != null) {
                    ((ViewGroup) hkNativeAdView.getParent()).removeView(hkNativeAdView);
                }
                titleView.setText(fbNativeAd.getAdTitle());
                descView.setText(fbNativeAd.getAdBody());
                actionButton.setText(fbNativeAd.getAdCallToAction());

                // Removes any earlier registration of this ad before it is registered on this
                // layout below.
                fbNativeAd.unregisterView();

                // An earlier choices view goes; ConfigPrefs decides whether a new one is added.
                choicesContainer.removeAllViews();
                // The old choices view was cleared just above; this flag alone decides whether a
                // new one appears.
                if (ConfigPrefs.isAdChoicesViewEnable()) {
                    AdChoicesView choicesView = new AdChoicesView(getContext(), fbNativeAd, true);
                    choicesContainer.addView(choicesView);
                }
                // These five views are given to the ad as the ones whose clicks it handles.
                List<View> clickableViewsList = new ArrayList<>();
                clickableViewsList.add(titleView);
                clickableViewsList.add(descView);
                clickableViewsList.add(actionButton);
                clickableViewsList.add(iconView);
                clickableViewsList.add(adImage);
                fbNativeAd.registerViewForInteraction(hkNativeAdView, clickableViewsList);
            } else if (ad instanceof HawkNativeAd) {

                // Hawk ad: the ad class downloads its first icon and first image into the two
                // image views itself, so the Picasso step below finds every image local null.
                hkNativeAdView = adView;
                final HawkNativeAd hawkAd = (HawkNativeAd) ad;
                if (hkNativeAdView.getParent() != null) {
                    ((ViewGroup) hkNativeAdView.getParent()).removeView(hkNativeAdView);
                }
                if (hawkAd.getAdIcons() != null && hawkAd.getAdIcons().size() > 0) {
                    HawkNativeAd.downloadAndDisplayImage(getContext(), (Image) hawkAd.getAdIcons().get(0), iconView);
                }
                if (hawkAd.getAdImages() != null && hawkAd.getAdImages().size() > 0) {
                    HawkNativeAd.downloadAndDisplayImage(getContext(), (Image) hawkAd.getAdImages().get(0), adImage);
                }
                titleView.setText(hawkAd.getAdTitle());
                descView.setText(hawkAd.getAdDescription());
                actionButton.setText(hawkAd.getAdCallToAction());
                // Unregister comes first, then registration through the wrapper covers the whole
                // layout rather than a list of views.
                holder.unregisterView();
                holder.registerViewForInteraction(hkNativeAdView);//Manually register the click area
            } else if (ad instanceof com.mopub.nativeads.NativeAd) {
                final com.mopub.nativeads.NativeAd mopubAd = (com.mopub.nativeads.NativeAd) ad;
                // MoPub creates its own unparented view, then prepare and renderAdView run on it.
                // The inflated layout and the image locals go unused here.
                hkNativeAdView = mopubAd.createAdView(getContext(), null);
                mopubAd.prepare(hkNativeAdView);
                mopubAd.renderAdView(hkNativeAdView);
            } else if (ad instanceof DuNativeAd) {
                // Du ad: the Facebook steps without the choices view; both images load by URL
                // after the branches.
                hkNativeAdView = adView;
                if (hkNativeAdView.getParent() != null) {
                    ((ViewGroup) hkNativeAdView.getParent()).removeView(hkNativeAdView);
                }
                final DuNativeAd nativead = (DuNativeAd) ad;
                iconUrl = nativead.getIconUrl();
                bigUrl = nativead.getImageUrl();
                titleView.setText(nativead.getTitle());
                descView.setText(nativead.getShortDesc());
                actionButton.setText(nativead.getCallToAction());

                // Clears any earlier view binding of the Du ad so that only this layout and its
                // five views are registered.
                nativead.unregisterView();
                List<View> clickViews = new ArrayList<View>();
                clickViews.add(titleView);
                clickViews.add(descView);
                clickViews.add(actionButton);
                clickViews.add(iconView);
                clickViews.add(adImage);
                nativead.registerViewForInteraction(hkNativeAdView, clickViews);
            }

            if (iconDrawable != null) {
                iconView.setImageDrawable(iconDrawable);
            } else {
                if (iconUri != null) {
                    Picasso.with(getContext()).load(iconUri).into(iconView);
                } else if (!TextUtils.isEmpty(iconUrl)) {
                    Picasso.with(getContext()).load(iconUrl).into(iconView);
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
                // Reached when the ad class matches no branch. The layout was already emptied and
                // the event was logged, but visibility stays as it was.
                return;
            }
            // The ad view fills this layout, centred vertically, as its only child.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            this.addView(hkNativeAdView, layoutParams);
            // Visibility is set only on this path, once an ad view is in place.
            setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Flags the view so that a later onLoaded leaves any ad unpolled.
        markDetached();
    }

    public void markDetached() {
        // Public, so an owner can stop ads from showing here before the actual detach.
        detached = true;
    }

    @Override
    public void onLoaded(String adKey) {
        // After detach the loaded ad is not polled, so nothing is taken from the manager for an
        // off-screen view.
        if (!detached) {
            NativeAdHolder holder = NativeAdManager.getInstance().pollAd(adKey);
            if (holder != null && holder.nativeAd != null) {
                setAdUi(holder.nativeAd);
            }
        }
    }

    @Override
    public void onFailed(final String adKey, int error) {
        // Hands this view and the failed key to LocalAdSetupRunnable through TaskRunner.run.
        com.async.task.TaskRunner.run(new LocalAdSetupRunnable(ServerAdView.this, adKey));
    }

    @Override
    public boolean isTimedOut(String adKey) {
        // Uses a strict comparison. Example: after a loadAd at 5,000 ms, a check at 15,000 ms
        // gives exactly 10,000 and is not timed out, while one at 15,001 ms is. Before any loadAd
        // the start time is 0, so this compares uptime alone with the limit.
        return SystemClock.elapsedRealtime() - loadStartTime > AD_WAIT_MS;
    }

}
