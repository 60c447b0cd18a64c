/*
 * AFRewardedStateObserver calls this with false when a rewarded load fails.
 */
package com.obriria.ads.rewarded;

public interface AFRewardedVisibilityCallback {
    void visibility(boolean isVisible);
}
