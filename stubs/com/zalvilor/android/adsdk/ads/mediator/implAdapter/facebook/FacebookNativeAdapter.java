// Stand-in for the Facebook Audience Network network's native adapter of the in-house SDK: see StandInNativeAdapter.
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.facebook;

import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.StandInNativeAdapter;

public class FacebookNativeAdapter extends StandInNativeAdapter {
    @Override
    public HawkAdPlatform.NativePlatForms getPlatForm() {
        return HawkAdPlatform.NativePlatForms.FACEBOOK;
    }
}
