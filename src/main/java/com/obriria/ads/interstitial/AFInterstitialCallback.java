/*
 * Receives the AFInterstitialStatus that an interstitial request produces.
 */
package com.obriria.ads.interstitial;

public interface AFInterstitialCallback {
    void result(AFInterstitialStatus status);
}
