// Stands in for com.google.android.gms.ads.InterstitialAd of Google Mobile Ads (play-services-ads, legacy API):
// loadAd "loads" at once (nothing is fetched); show opens the ad and the user closes it straight away.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.ads.mediation.admob.AdMobAdapter;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loading;
    private boolean loaded;
    private String mediationAdapterClassName;

    public InterstitialAd(Context context) {}

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public String getMediationAdapterClassName() {
        return mediationAdapterClassName;
    }

    /**
     * Always succeeds on the main thread's next turn and never calls onAdFailedToLoad; the library
     * also throws IllegalStateException when no ad unit ID is set.
     */
    public void loadAd(AdRequest request) {
        loading = true;
        AdRequest.later(() -> {
            loading = false;
            loaded = true;
            mediationAdapterClassName = AdMobAdapter.class.getName();
            if (adListener != null) adListener.onAdLoaded();
        });
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        AdRequest.later(() -> {
            if (adListener == null) return;
            adListener.onAdOpened();
            adListener.onAdClosed();
        });
    }
}
