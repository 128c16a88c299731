// Stand-in for the in-house (Hawk) network's native adapter of the in-house SDK: see StandInNativeAdapter.
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.hawk;

import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.StandInNativeAdapter;

public class MobpalmNativeAdapter extends StandInNativeAdapter {
    @Override
    public HawkAdPlatform.NativePlatForms getPlatForm() {
        return HawkAdPlatform.NativePlatForms.HAWK;
    }
}
