// Stands in for com.google.android.gms.ads.reward.RewardedVideoAd of Google Mobile Ads (play-services-ads,
// legacy API); MobileAds.getRewardedVideoAdInstance gives the stand-in one.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {
    boolean isLoaded();

    void loadAd(String adUnitId, AdRequest request);

    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    void show();

    String getMediationAdapterClassName();

    void pause(Context context);

    void resume(Context context);

    void destroy(Context context);
}
