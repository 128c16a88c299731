// Stand-in for the AdMob network's reward video adapter of the in-house SDK: see StandInRewardAdapter.
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.admob;

import com.zalvilor.android.adsdk.ads.mediator.implAdapter.StandInRewardAdapter;

public class AdmobRewardVedioAdapter extends StandInRewardAdapter {
}
