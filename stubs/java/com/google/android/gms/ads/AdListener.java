// Stands in for com.google.android.gms.ads.AdListener of Google Mobile Ads (play-services-ads, legacy API):
// the callbacks the stand-in ads (AdView, InterstitialAd) fire.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {}
    public void onAdFailedToLoad(int errorCode) {}
    public void onAdLeftApplication() {}
    public void onAdOpened() {}
    public void onAdLoaded() {}
}
