// Stands in for com.google.android.gms.ads.MobileAds of Google Mobile Ads (play-services-ads, legacy API):
// the one rewarded video ad of the process. It "loads" at once (nothing is fetched); show plays the video
// to its end, rewards and closes.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public final class MobileAds {
    private static RewardedVideoAd rewardedVideoAd;

    private MobileAds() {}

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) rewardedVideoAd = new Rewarded();
        return rewardedVideoAd;
    }

    private static final class Rewarded implements RewardedVideoAd {
        private RewardedVideoAdListener listener;
        private boolean loaded;
        private String mediationAdapterClassName;

        @Override
        public boolean isLoaded() {
            return loaded;
        }

        @Override
        public void loadAd(String adUnitId, AdRequest request) {
            // Always loads whatever the ad unit ID and never calls onRewardedVideoAdFailedToLoad,
            // which the library calls when no ad comes back.
            AdRequest.later(() -> {
                loaded = true;
                mediationAdapterClassName = AdMobAdapter.class.getName();
                if (listener != null) listener.onRewardedVideoAdLoaded();
            });
        }

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void show() {
            if (!loaded) return;
            loaded = false;
            AdRequest.later(() -> {
                if (listener == null) return;
                listener.onRewardedVideoAdOpened();
                listener.onRewardedVideoStarted();
                listener.onRewardedVideoCompleted();
                // Rewards on every show, unlike the library, where closing the video early gives
                // no onRewarded.
                listener.onRewarded(new RewardItem() {});
                listener.onRewardedVideoAdClosed();
            });
        }

        @Override
        public String getMediationAdapterClassName() {
            return mediationAdapterClassName;
        }

        @Override
        public void pause(Context context) {}

        @Override
        public void resume(Context context) {}

        @Override
        public void destroy(Context context) {
            listener = null;
            loaded = false;
        }
    }
}
