/*
 * Receives each AFRewardedStatus of a rewarded video load, one per call.
 */
package com.obriria.ads.rewarded;

public interface AFRewardedCallback {
    void result(AFRewardedStatus status);
}
