/*
 * The states reported for a rewarded video, from gating through loading to failure.
 */
package com.obriria.ads.rewarded;

public enum AFRewardedStatus {
    DELAYED,
    DISABLE,
    SUCCESS_LOADED,
    SHOW,
    REWARDED,
    LEFT_APPLICATION,
    CLOSED,
    NO_FILL,
    NETWORK_ERROR,
    INTERNAL_ERROR
}
