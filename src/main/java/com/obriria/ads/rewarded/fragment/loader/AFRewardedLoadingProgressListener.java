/*
 * Shows and hides an indicator while a rewarded video loads.
 */
package com.obriria.ads.rewarded.fragment.loader;

public interface AFRewardedLoadingProgressListener {
    void showRewardedLoadingProgress();

    void hideRewardedLoadingProgress();
}
