/*
 * RelativeLayout that shows one native ad from any of several ad network types as a dialog body,
 * and also acts as its own load callback. loadAd relies on inflateAdLayout having run, since
 * setAdUi writes into the template views that inflateAdLayout finds. loadAd renders whatever the
 * manager returns at once. onLoaded renders a later result unless the view has been marked
 * detached. setAdUi fills the shared template, picks one image source per slot, then adds the ad
 * view as the only child and records hasAd.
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
import com.zalvilor.android.adsdk.ads.entity.Image;
import com.zalvilor.android.adsdk.ads.nativ.HawkNativeAd;
import com.zalvilor.commonlibrary.util.FirebaseTracker;
import com.zalvilor.security.adlibary.AdResult;
import com.zalvilor.security.adlibary.NativeAdHelper;
import com.zalvilor.security.adlibary.NativeAdManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class DialogAdView extends RelativeLayout implements NativeAdManager.AdLoadCallback {

    /**
     * Template built by inflateAdLayout and reused for every ad type except the MoPub one.
     * Branches that add it directly first detach it from any earlier parent.
     */
    private View          adContentView;
    private ImageView     adImage;
    private ImageView     iconImage;
    private TextView      titleView;
    private TextView      bodyView;
    private Button        positiveButton;
    private Button        negativeButton;
    private RelativeLayout choicesContainer;
    /**
     * True only when the last setAdUi call attached an ad view.
     */
    private boolean hasAd = false;
    /**
     * While true, onLoaded skips rendering. inflateAdLayout and loadAd clear it;
     * onDetachedFromWindow and markDetached set it.
     */
    private boolean detached;

    public DialogAdView(Context context) {
        super(context);
    }

    public DialogAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Each call builds a fresh template and rebinds every view field to it, so views from an
     * earlier template stop being updated.
     */
    public void inflateAdLayout() {
        detached = false;
        // Inflated with a null root, so it has no parent until setAdUi adds it or a wrapper around
        // it.
        adContentView = inflate(getContext(),R.layout.ad_dialog_content, null);
        adImage = adContentView.findViewById(R.id.dialog_adimg);
        iconImage = adContentView.findViewById(R.id.dialog_adicon);
        titleView = adContentView.findViewById(R.id.dialog_adtitle);
        bodyView = adContentView.findViewById(R.id.dialog_addesc);
        negativeButton = adContentView.findViewById(R.id.negative);
        positiveButton = adContentView.findViewById(R.id.positive);
        choicesContainer = adContentView.findViewById(R.id.fb_native_ad_choices_container);
        // The negative button gets a DialogClickListener that holds this view.
        negativeButton.setOnClickListener(new DialogClickListener(this));
    }

    public void loadAd() {
        detached = false;
        // This view is passed as the AdLoadCallback, so a result not ready now reaches onLoaded
        // with this placement id. A null result here just leaves hasAd false.
        setAdUi(NativeAdManager.getInstance().loadAd("43385440f50d408c92963032f7d009e8",  this));
    }

    /**
     * Renders one ad result. With no ad object only hasAd changes; otherwise old children are
     * removed and the new ad view is added, unless no branch handles the ad's type.
     */
    private void setAdUi(AdResult adResult){
        // Image sources are gathered per ad type. After the branches, each slot takes a drawable
        // first, then a Uri, then a URL string.
        boolean loadSucc = false;
        Drawable iconDrawable = null;
        Drawable imageDrawable = null;
        Uri iconUri = null;
        Uri imageUri = null;
        String iconUrl = null;
        String imageUrl = null;
        View wrappedView = null;
        if(adResult != null && adResult.nativeAd != null){
            final Object objAd = adResult.nativeAd.getAd();
            if(objAd != null){
                // The show event is logged as soon as an ad object exists, even if its type then
                // matches no branch below.
                FirebaseTracker.getInstance(getContext()).logEvent("disconnect_adshow",null);
                //清除之前的布局
                removeAllViews();
                loadSucc = true;
                //设置广告监听
                adResult.nativeAd.setNativeAdListener(new DialogAdListener(this));
                // For Google app-install ads, the icon and first image are taken as drawables plus
                // Uris. The template is wrapped by NativeAdHelper with 1 here (2 in the content
                // branch), then cast so the template subviews are registered as the ad's asset
                // views.
                if(objAd instanceof NativeAppInstallAd){
                    final NativeAppInstallAd appInstallAd = (NativeAppInstallAd) objAd;
                    NativeAd.Image icon = appInstallAd.getIcon();
                    if(icon != null){
                        iconDrawable = icon.getDrawable();
                        // The path is only the last fallback; a drawable or Uri found here wins in
                        // the selection below.
                        iconUrl = icon.getUri().getPath();
                        iconUri = icon.getUri();
                    }
                    List<NativeAd.Image> images = appInstallAd.getImages();
                    // Only the first image is used. An empty list leaves the main image view as it
                    // was.
                    if(images != null && images.size() > 0){
                        imageDrawable = images.get(0).getDrawable();
                        imageUrl = images.get(0).getUri().getPath();
                        imageUri = images.get(0).getUri();
                    }
                    wrappedView = NativeAdHelper.wrapInNativeAdView(adResult.nativeAd,adContentView, 1);
                    ((NativeAppInstallAdView) wrappedView).setCallToActionView(positiveButton);
                    ((NativeAppInstallAdView) wrappedView).setHeadlineView(titleView);
                    ((NativeAppInstallAdView) wrappedView).setBodyView(bodyView);
                    ((NativeAppInstallAdView) wrappedView).setImageView(adImage);
                    ((NativeAppInstallAdView) wrappedView).setIconView(iconImage);
                    titleView.setText(appInstallAd.getHeadline());
                    bodyView.setText(appInstallAd.getBody());
                    positiveButton.setText(appInstallAd.getCallToAction());
                }else if(objAd instanceof NativeContentAd){
                    final NativeContentAd contentAd = (NativeContentAd) objAd;
                    NativeAd.Image icon = contentAd.getLogo();
                    if(icon != null){
                        iconDrawable = icon.getDrawable();
                        iconUrl = icon.getUri().getPath();
                        iconUri = icon.getUri();
                    }
                    List<NativeAd.Image> images = contentAd.getImages();
                    if(images != null && images.size() > 0){
                        imageDrawable = images.get(0).getDrawable();
                        imageUrl = images.get(0).getUri().getPath();
                        imageUri = images.get(0).getUri();
                    }
                    wrappedView = NativeAdHelper.wrapInNativeAdView(adResult.nativeAd, adContentView, 2);
                    ((NativeContentAdView) wrappedView).setCallToActionView(positiveButton);
                    ((NativeContentAdView) wrappedView).setHeadlineView(titleView);
                    ((NativeContentAdView) wrappedView).setBodyView(bodyView);
                    ((NativeContentAdView) wrappedView).setImageView(adImage);
                    ((NativeContentAdView) wrappedView).setLogoView(iconImage);
                    titleView.setText(contentAd.getHeadline());
                    bodyView.setText(contentAd.getBody());
                    positiveButton.setText(contentAd.getCallToAction());
                }else if(objAd instanceof com.facebook.ads.NativeAd){
                    final com.facebook.ads.NativeAd fbAd = (com.facebook.ads.NativeAd)objAd;
                    if(fbAd.getAdIcon() != null){
                        iconUrl = fbAd.getAdIcon().getUrl();
                    }
                    if(fbAd.getAdCoverImage() != null){
                        imageUrl = fbAd.getAdCoverImage().getUrl();
                    }
                    wrappedView = adContentView;
                    if (wrappedView.getParent() != null) {
                        ((ViewGroup) wrappedView.getParent()).removeView(wrappedView);
                    }
                    titleView.setText(fbAd.getAdTitle());
                    bodyView.setText(fbAd.getAdBody());
                    positiveButton.setText(fbAd.getAdCallToAction());
                    // Cleared before registerViewForInteraction so this ad is bound only to the
                    // current template.
                    fbAd.unregisterView();

                    //facebook广告 注册view使广告有效
                    choicesContainer.removeAllViews();
                    // The choices container is emptied each time, so when the config flag is off
                    // no choices view from an earlier ad remains.
                    if(ConfigPrefs.isAdChoicesViewEnable()) {
                        final AdChoicesView optionsView = new AdChoicesView(getContext(), fbAd, true);
                        choicesContainer.addView(optionsView);
                    }
                    // Clicks on these five views count as ad clicks. The negative button is not
                    // among them.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(titleView);
                    clickableViews.add(bodyView);
                    clickableViews.add(positiveButton);
                    clickableViews.add(iconImage);
                    clickableViews.add(adImage);
                    fbAd.registerViewForInteraction(wrappedView,clickableViews);

                }else if(objAd instanceof HawkNativeAd){
                    final HawkNativeAd dataObject = (HawkNativeAd) objAd;
                    wrappedView = adContentView;
                    if (wrappedView.getParent() != null) {
                        ((ViewGroup) wrappedView.getParent()).removeView(wrappedView);
                    }
                    if(dataObject.getAdIcons() != null && dataObject.getAdIcons().size() > 0){
                        HawkNativeAd.downloadAndDisplayImage(getContext(), (Image) dataObject.getAdIcons().get(0), iconImage);
                    }
                    if(dataObject.getAdImages() != null && dataObject.getAdImages().size() > 0){
                        HawkNativeAd.downloadAndDisplayImage(getContext(), (Image) dataObject.getAdImages().get(0), adImage);
                    }
                    titleView.setText(dataObject.getAdTitle());
                    bodyView.setText(dataObject.getAdDescription());
                    positiveButton.setText(dataObject.getAdCallToAction());
                    //注册view，使广告有效
                    adResult.nativeAd.unregisterView();
                    adResult.nativeAd.registerViewForInteraction(wrappedView);

                }else if(objAd instanceof com.mopub.nativeads.NativeAd){
                    final com.mopub.nativeads.NativeAd dataObject = (com.mopub.nativeads.NativeAd) objAd;
                    wrappedView = dataObject.createAdView(getContext(), null);
                    dataObject.prepare(wrappedView);
                    dataObject.renderAdView(wrappedView);
                    wrappedView.findViewById(R.id.negative).setOnClickListener(new DialogClickListener(this));
                }else if(objAd instanceof DuNativeAd){
                    final DuNativeAd duNativeAd = (DuNativeAd) objAd;
                    wrappedView = adContentView;
                    if (wrappedView.getParent() != null) {
                        ((ViewGroup) wrappedView.getParent()).removeView(wrappedView);
                    }
                    iconUrl = duNativeAd.getIconUrl();
                    imageUrl = duNativeAd.getImageUrl();
                    titleView.setText(duNativeAd.getTitle());
                    bodyView.setText(duNativeAd.getShortDesc());
                    positiveButton.setText(duNativeAd.getCallToAction());
                    //注册view，使广告有效
                    duNativeAd.unregisterView();
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(titleView);
                    clickableViews.add(bodyView);
                    clickableViews.add(positiveButton);
                    clickableViews.add(iconImage);
                    clickableViews.add(adImage);
                    duNativeAd.registerViewForInteraction(wrappedView,clickableViews);
                }
            }
        }
        // With no source for a slot, the image view keeps what it already showed, for example the
        // previous ad's image. This also runs when there was no ad, and then changes nothing.
        if (iconDrawable != null) {
            iconImage.setImageDrawable(iconDrawable);
        }else if(iconUri != null){
            Picasso.with(getContext()).load(iconUri).into(iconImage);
        }else if(!TextUtils.isEmpty(iconUrl)){
            Picasso.with(getContext()).load(iconUrl).into(iconImage);
        }
        if (imageDrawable != null) {
            adImage.setImageDrawable(imageDrawable);
        }else if(imageUri != null){
            Picasso.with(getContext()).load(imageUri).into(adImage);
        }else if(!TextUtils.isEmpty(imageUrl)){
            Picasso.with(getContext()).load(imageUrl).into(adImage);
        }


        // A view is attached only when an ad object existed and its type set wrappedView. For an
        // unmatched type, the layout has already been emptied by removeAllViews, but nothing is
        // added and hasAd ends false.
        if(loadSucc && wrappedView != null){
            LayoutParams p = new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            p.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            addView(wrappedView, p);
            setVisibility(VISIBLE);
            hasAd = true;
        }else{
            hasAd = false;
        }

    }

    /**
     * Reports hasAd, which is false after any result without an ad object it could show.
     */
    public boolean getAdContent(){
        return hasAd;
    }

    /**
     * Returns false for every placement.
     */
    @Override
    public boolean isTimedOut(final String posId) {
        return false;
    }

    @Override
    public void onLoaded(final String posId) {
        // Skipped while detached, so a result that arrives after the view has left the window is
        // not drawn into it.
        if(!detached){
            setAdUi(NativeAdManager.getInstance().pollAd(posId));
        }
    }

    @Override
    public void onFailed(final String posId, final int error) {
    }

    /**
     * Set by setNegativeOnclickListener; null until then.
     */
    NegativeClickListener negativeListener;

    public interface  NegativeClickListener{
        public void onNegativeClick();
    }

    public void setNegativeOnclickListener(NegativeClickListener listener){
        negativeListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        markDetached();
    }

    /**
     * Lets callers set the same flag without the view leaving its window.
     */
    public void markDetached() {
        detached = true;
    }
}
