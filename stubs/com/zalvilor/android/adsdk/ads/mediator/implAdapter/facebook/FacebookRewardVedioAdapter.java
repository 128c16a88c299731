// Stand-in for the Facebook Audience Network network's reward video adapter of the in-house SDK: see StandInRewardAdapter.
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.facebook;

import com.zalvilor.android.adsdk.ads.mediator.implAdapter.StandInRewardAdapter;

public class FacebookRewardVedioAdapter extends StandInRewardAdapter {
}
