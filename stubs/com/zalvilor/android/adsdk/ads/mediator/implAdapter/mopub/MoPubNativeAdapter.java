// Stand-in for the MoPub network's native adapter of the in-house SDK: see StandInNativeAdapter.
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.mopub;

import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.StandInNativeAdapter;

public class MoPubNativeAdapter extends StandInNativeAdapter {
    @Override
    public HawkAdPlatform.NativePlatForms getPlatForm() {
        return HawkAdPlatform.NativePlatForms.MOPUB;
    }
}
