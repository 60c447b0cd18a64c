/*
 * Holds one observer for each rewarded load. It turns the ad SDK's listener callbacks into
 * AFRewardedStatus values and passes them to the interceptor. Two flags shape the output.
 * isRemoved silences an observer that has been replaced, and isShown makes sure CLOSED is reported
 * once, whether it comes from onRewardedVideoAdClosed or from onAppMovedToForegroundAfterAd. The
 * progress indicator is built from the constructor's activity. startLoading shows it, and a failed
 * load or removeObserver hides it.
 */
package com.obriria.ads.rewarded;

import androidx.appcompat.app.AppCompatActivity;

import com.obriria.ads.AFAdsStatusDelegate;
import com.obriria.ads.rewarded.fragment.loader.AFRewardedLoadingProgressDefault;
import com.obriria.ads.rewarded.fragment.loader.AFRewardedLoadingProgressListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Turns the rewarded video's callbacks into AFRewardedStatus for one load, and shows the loading
 * progress from startLoading until the video loads or fails.
 */
public class AFRewardedStateObserver implements RewardedVideoAdListener {

    private final AFRewardedCallback interceptor;
    private final AFRewardedVisibilityCallback visibilityCallback;
    private final AFRewardedLoadingProgressListener loadingProgress;
    /**
     * Once set, no status reaches the interceptor, and no path clears it again.
     */
    private boolean isRemoved = false;
    /** Set when the video opens and cleared once its closing is reported. */
    private boolean isShown = false;

    public AFRewardedStateObserver(AppCompatActivity activity,
                                   AFAdsStatusDelegate ads,
                                   AFRewardedCallback interceptor,
                                   AFRewardedVisibilityCallback visibilityCallback) {
        this.interceptor = interceptor;
        this.visibilityCallback = visibilityCallback;
        this.loadingProgress = new AFRewardedLoadingProgressDefault(activity);
    }

    public void startLoading() {
        loadingProgress.showRewardedLoadingProgress();
    }

    public void hideRewardedLoadingProgress() {
        loadingProgress.hideRewardedLoadingProgress();
    }

    /** A replaced observer hides its progress and reports nothing more. */
    public void removeObserver() {
        isRemoved = true;
        hideRewardedLoadingProgress();
    }

    /** Reports CLOSED once for a video that was shown, whichever signal comes first. */
    public void rewardedClosed() {
        // A second close signal finds isShown false and is dropped. For example,
        // onRewardedVideoAdClosed followed by onAppMovedToForegroundAfterAd yields one CLOSED.
        if (isShown) {
            isShown = false;
            result(AFRewardedStatus.CLOSED);
        }
    }

    public void onAppMovedToForegroundAfterAd() {
        rewardedClosed();
    }

    private void result(AFRewardedStatus status) {
        if (!isRemoved) interceptor.result(status);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        result(AFRewardedStatus.SUCCESS_LOADED);
    }

    @Override
    public void onRewardedVideoAdOpened() {
        // Set before SHOW is reported, so a close signal that arrives later is counted.
        isShown = true;
        result(AFRewardedStatus.SHOW);
    }

    /**
     * Neither a start nor a completion produces a status; the reward itself comes through
     * onRewarded.
     */
    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        rewardedClosed();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        result(AFRewardedStatus.REWARDED);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        result(AFRewardedStatus.LEFT_APPLICATION);
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // The progress is hidden even for a removed observer, which then stops before changing
        // visibility or reporting.
        hideRewardedLoadingProgress();
        if (isRemoved) return;
        visibilityCallback.visibility(false);
        // NO_FILL and NETWORK_ERROR map to their own statuses; any other code, such as
        // ERROR_CODE_INVALID_REQUEST, becomes INTERNAL_ERROR.
        if (errorCode == AdRequest.ERROR_CODE_NO_FILL)
            result(AFRewardedStatus.NO_FILL);
        else if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR)
            result(AFRewardedStatus.NETWORK_ERROR);
        else
            result(AFRewardedStatus.INTERNAL_ERROR);
    }

    @Override
    public void onRewardedVideoCompleted() {
    }
}
