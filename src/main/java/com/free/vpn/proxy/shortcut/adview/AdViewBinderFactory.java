/*
 * Maps a native-ad placement id to a MoPub ViewBinder, which tells the renderer which layout to
 * inflate and which view ids receive the ad's title, icon, main image, body text, call-to-action
 * and privacy icon. A caller passes the id and gets back a binder, or null when the id matches
 * none of the six branches. The last two ids share one identical binding on the ad_result layout.
 */
package com.free.vpn.proxy.shortcut.adview;

import com.free.vpn.proxy.shortcut.R;
import com.mopub.nativeads.ViewBinder;

public class AdViewBinderFactory {
    public static ViewBinder getViewBinder(String placementId) {
        // Stays null unless a branch below matches, so callers must handle a null binder for
        // unknown ids.
        ViewBinder viewBinder = null;
        // Calling equals on the argument means a null placementId throws NullPointerException
        // instead of returning null.
        if (placementId.equals("16e6fb2e3dfe44ee9049fa5165d6a900")) {
            viewBinder = new ViewBinder.Builder(R.layout.ad_homepage_layout)
                    .titleId(R.id.server_nca_ad_title)
                    .iconImageId(R.id.server_nca_ad_icon)
                    .mainImageId(R.id.server_nca_ad_image)
                    .textId(R.id.server_nca_ad_text_description)
                    .callToActionId(R.id.server_nca_ad_install_btn).privacyInformationIconImageId(R.id.mopub_flag).build();
        } else if (placementId.equals("43385440f50d408c92963032f7d009e8")) {
            viewBinder = new ViewBinder.Builder(R.layout.ad_dialog_content)
                    .titleId(R.id.dialog_adtitle)
                    .iconImageId(R.id.dialog_adicon)
                    .mainImageId(R.id.dialog_adimg)
                    .textId(R.id.dialog_addesc)
                    .callToActionId(R.id.positive).privacyInformationIconImageId(R.id.mopub_flag).build();
        } else if (placementId.equals("9689583a6f4c4e3bb056145dbe2c062a")) {
            viewBinder = new ViewBinder.Builder(R.layout.ad_fullscreen_layout)
                    .titleId(R.id.tv_title)
                    .iconImageId(R.id.iv_icon)
                    .mainImageId(R.id.iv_image)
                    .textId(R.id.tv_content)
                    .callToActionId(R.id.tv_btn).privacyInformationIconImageId(R.id.mopub_flag).build();
        } else if (placementId.equals("0f08a183ccfb42e1834ab6626495973a")) {
            // LocalAdSetupRunnable fills this same id with local content. Its layout reuses the
            // homepage ids for title, icon, text and button but binds the main image to image_ad.
            viewBinder = new ViewBinder.Builder(R.layout.ad_country_choose_layout)
                    .titleId(R.id.server_nca_ad_title)
                    .iconImageId(R.id.server_nca_ad_icon)
                    .mainImageId(R.id.image_ad)
                    .textId(R.id.server_nca_ad_text_description)
                    .callToActionId(R.id.server_nca_ad_install_btn).privacyInformationIconImageId(R.id.mopub_flag).build();
        } else if (placementId.equals("f22154b4479b4d899575d52e1b4c982c")) {
            viewBinder = new ViewBinder.Builder(R.layout.ad_result)
                    .titleId(R.id.tv_item_appname)
                    .iconImageId(R.id.iv_item_icon)
                    .mainImageId(R.id.big_img)
                    .textId(R.id.tv_item_pkgname)
                    .callToActionId(R.id.tv_uninstall)
                    .privacyInformationIconImageId(R.id.mopub_flag).build();
        } else if (placementId.equals("9165f6e4d4d948949c4f7603f99f86f0")) {
            // Same layout and ids as the previous branch; the two ids differ only in which click
            // event ResultAdListener logs.
            viewBinder = new ViewBinder.Builder(R.layout.ad_result)
                    .titleId(R.id.tv_item_appname)
                    .iconImageId(R.id.iv_item_icon)
                    .mainImageId(R.id.big_img)
                    .textId(R.id.tv_item_pkgname)
                    .callToActionId(R.id.tv_uninstall)
                    .privacyInformationIconImageId(R.id.mopub_flag).build();
        }
        return viewBinder;
    }

}
