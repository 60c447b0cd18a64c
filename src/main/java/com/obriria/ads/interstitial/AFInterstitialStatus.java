/*
 * The outcomes an interstitial request can report, from gating to failure.
 */
package com.obriria.ads.interstitial;

public enum AFInterstitialStatus {
    DISABLE,
    DELAYED,
    WILL_SHOW,
    NO_LOADED,
    OPENED,
    CLOSED,
    NO_FILL,
    NETWORK_ERROR,
    INTERNAL_ERROR
}
