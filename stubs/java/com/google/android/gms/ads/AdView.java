// Stands in for com.google.android.gms.ads.AdView of Google Mobile Ads (play-services-ads, legacy API):
// a banner view; loadAd "loads" at once (nothing is fetched) and tells the listener set by then.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.ads.mediation.admob.AdMobAdapter;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private String mediationAdapterClassName;

    public AdView(Context context) {
        super(context);
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public String getMediationAdapterClassName() {
        return mediationAdapterClassName;
    }

    public void loadAd(AdRequest request) {
        AdRequest.later(() -> {
            mediationAdapterClassName = AdMobAdapter.class.getName();
            if (adListener != null) adListener.onAdLoaded();
        });
    }
}
