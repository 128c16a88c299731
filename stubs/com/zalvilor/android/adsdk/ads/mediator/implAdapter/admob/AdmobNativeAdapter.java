// Stand-in for the AdMob network's native adapter of the in-house SDK: see StandInNativeAdapter.
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.admob;

import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.StandInNativeAdapter;

public class AdmobNativeAdapter extends StandInNativeAdapter {
    @Override
    public HawkAdPlatform.NativePlatForms getPlatForm() {
        return HawkAdPlatform.NativePlatForms.ADMOB;
    }
}
