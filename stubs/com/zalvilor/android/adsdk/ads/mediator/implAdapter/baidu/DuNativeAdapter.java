// Stand-in for the DU (baidu) network's native adapter of the in-house SDK: see StandInNativeAdapter.
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.baidu;

import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.StandInNativeAdapter;

public class DuNativeAdapter extends StandInNativeAdapter {
    @Override
    public HawkAdPlatform.NativePlatForms getPlatForm() {
        return HawkAdPlatform.NativePlatForms.BAIDU;
    }
}
