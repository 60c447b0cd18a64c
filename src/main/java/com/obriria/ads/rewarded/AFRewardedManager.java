/*
 * Loads and shows an AdMob rewarded video for a given activity, reporting ad statuses to one
 * callback and ad visibility to another. loadRewardedVideoAd checks premium and enablement, moves
 * a lifecycle observer onto the activity, and either starts a load or shows an ad that is already
 * loaded. On both paths a new AFRewardedStateObserver becomes the ad listener; it wraps the
 * caller's status callback in an interceptor that logs analytics and shows the ad once
 * SUCCESS_LOADED arrives. Showing also needs the activity window to be shown and the user not to
 * have left through onUserLeaveHint; the lifecycle observer clears that flag on resume and passes
 * pause, resume and destroy on to the ad.
 */
package com.obriria.ads.rewarded;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.obriria.ads.AFAdsActionTimeSaver;
import com.obriria.ads.AFAdsStatusDelegate;
import com.obriria.analytics.AFEvents;
import com.obriria.data.AFDataManager;
import com.obriria.db.entity.AFAdsManagerConfiguration;
import com.obriria.log.Logger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public class AFRewardedManager {

    private AFAdsStatusDelegate ads;
    /**
     * Holds the visibility callback of the latest load call. Inside loadRewardedVideoAd the
     * parameter named rewardedCallback is the status callback, so this.rewardedCallback and
     * rewardedCallback there are different objects.
     */
    private AFRewardedVisibilityCallback rewardedCallback;
    private AFRewardedStateObserver rewardedStateObserver;
    private AFAdsActionTimeSaver time = new AFAdsActionTimeSaver();
    /**
     * Set false by onUserLeaveHint and true again on ON_RESUME; showRewardedVideo refuses to show
     * while it is false.
     */
    private boolean isForegroundUser = true;

    public AFRewardedManager(AFAdsStatusDelegate ads) {
        this.ads = ads;
    }

    public void onAppMovedToForegroundAfterAd() {
        if (rewardedStateObserver != null)
            rewardedStateObserver.onAppMovedToForegroundAfterAd();
    }

    public void onUserLeaveHint() {
        isForegroundUser = false;
    }

    //AdMob
    private RewardedVideoAd rewardedVideoAd;
    /**
     * The activity whose lifecycle drives pause, resume and destroy of the ad.
     */
    private AppCompatActivity rewardedVideoContext;

    public void loadRewardedVideoAd(AppCompatActivity context,
                                    AFRewardedCallback rewardedCallback,
                                    AFRewardedVisibilityCallback rewardedAdsVisibilityCallback) {
        // The previous caller is told its ad is hidden before being replaced, even when this call
        // ends as DELAYED or DISABLE.
        if (this.rewardedCallback != null)
            this.rewardedCallback.visibility(false);
        this.rewardedCallback = rewardedAdsVisibilityCallback;
        AFAdsManagerConfiguration config = ads.getConfiguration();
        Boolean isPremium = ads.isPremium();
        // A null Boolean counts as not premium; DELAYED returns before the ad or any observer is
        // touched.
        if (isPremium != null && isPremium) {
            rewardedCallback.result(AFRewardedStatus.DELAYED);
            return;
        }
        if (config.isRewardedEnabled(context)) {
            String adUnitId = config.getDeviceRewardedVideoId(context);
            // The lifecycle observer moves from the old activity to the new one, so only one
            // activity drives the ad.
            if (rewardedVideoContext != null)
                rewardedVideoContext.getLifecycle().removeObserver(observer);
            rewardedVideoContext = context;
            rewardedVideoContext.getLifecycle().addObserver(observer);
            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(rewardedVideoContext);
            // An ad that is already loaded is shown directly. Either way a new state observer is
            // built for this caller, and the previous one is detached first.
            if (!rewardedVideoAd.isLoaded()) {
                rewardedVideoAd.loadAd(adUnitId, ads.getRequest());

                AFEvents.Ads.INSTANCE.logRequestEvent(AFEvents.Ads.AdsType.REWARDED, time);

                if (rewardedStateObserver != null)
                    rewardedStateObserver.removeObserver();

                // The listener is set before startLoading, so the new state observer receives the
                // load callbacks.
                rewardedStateObserver = new AFRewardedStateObserver(context, ads,
                        newInterceptor(rewardedCallback),
                        this.rewardedCallback);
                rewardedVideoAd.setRewardedVideoAdListener(rewardedStateObserver);
                rewardedStateObserver.startLoading();
            } else {
                if (rewardedStateObserver != null)
                    rewardedStateObserver.removeObserver();

                rewardedStateObserver = new AFRewardedStateObserver(context, ads,
                        newInterceptor(rewardedCallback),
                        this.rewardedCallback);
                rewardedVideoAd.setRewardedVideoAdListener(rewardedStateObserver);
                // If the window is not shown or the user has left, nothing is shown and the ad
                // stays loaded for a later call.
                showRewardedVideo();
            }
        } else {
            rewardedCallback.result(AFRewardedStatus.DISABLE);
        }
    }

    // Logs analytics for each status before passing it on to the given callback.
    private AFRewardedCallback newInterceptor(AFRewardedCallback callback) {
        // Captures the visibility callback current when the interceptor is built, so the delayed
        // hide after CLOSED reaches that caller even after a later load replaces the field.
        final AFRewardedVisibilityCallback visibilityCallback = rewardedCallback;
        return statusRewarded -> {
            String adapter = rewardedVideoAd.getMediationAdapterClassName();
            if (statusRewarded == AFRewardedStatus.SHOW) {
                AFEvents.Ads.INSTANCE.logImpressionEvent(AFEvents.Ads.AdsType.REWARDED, adapter, time);
            }
            if (statusRewarded == AFRewardedStatus.LEFT_APPLICATION) {
                AFEvents.Ads.INSTANCE.logClickEvent(AFEvents.Ads.AdsType.REWARDED, adapter, null);
            }
            // The status is still forwarded at the end, so the caller receives SUCCESS_LOADED
            // after the show attempt.
            if (statusRewarded == AFRewardedStatus.SUCCESS_LOADED) {
                showRewardedVideo();
            }
            if (statusRewarded == AFRewardedStatus.CLOSED) {
                // The hide runs through RewardedUtils.delay with 5000L rather than at once.
                new RewardedUtils().delay(5000L, () -> {
                    visibilityCallback.visibility(false);
                    return null;
                });
            }
            // Only the three error statuses log a failure; for example, NO_FILL logs
            // ERROR_CODE_NO_FILL, and any other status logs nothing here.
            Integer errorCode = null;
            if (statusRewarded == AFRewardedStatus.INTERNAL_ERROR)
                errorCode = AdRequest.ERROR_CODE_INTERNAL_ERROR;
            if (statusRewarded == AFRewardedStatus.NETWORK_ERROR)
                errorCode = AdRequest.ERROR_CODE_NETWORK_ERROR;
            if (statusRewarded == AFRewardedStatus.NO_FILL)
                errorCode = AdRequest.ERROR_CODE_NO_FILL;
            if (errorCode != null) {
                AFEvents.Ads.INSTANCE.logFailedEvent(
                        AFEvents.Ads.AdsType.REWARDED,
                        adapter,
                        errorCode,
                        time);
            }
            // Every status, including those handled above, reaches the caller's callback.
            callback.result(statusRewarded);
        };
    }

    private void showRewardedVideo() {
        // Needs rewardedVideoContext, which loadRewardedVideoAd sets before either path reaches
        // this method.
        boolean isShowApp = rewardedVideoContext.getWindow().getDecorView().getRootView().isShown();
        Logger.INSTANCE.print("TAG_TEST", "isShowApp: " + isShowApp);
        if (rewardedVideoAd != null && rewardedVideoAd.isLoaded() && isShowApp && isForegroundUser) {
            if (rewardedStateObserver != null)
                rewardedStateObserver.hideRewardedLoadingProgress();
            Logger.INSTANCE.print("TAG_TEST", "show " + AFDataManager.Companion.getInstance().getSessionStatus().getStatus().name());
            // Visibility is reported before the ad is shown.
            rewardedCallback.visibility(true);
            rewardedVideoAd.show();
            AFEvents.Ads.Rewarded.INSTANCE.show();
        }
    }

    private LifecycleObserver observer = new LifecycleObserver() {
        // Runs on every resume of the bound activity, not only after an ad, so rewardedClosed is
        // called each time.
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        void onResume() {
            Logger.INSTANCE.print("TAG_TEST", "onMoveToForeground Activity");
            isForegroundUser = true;
            if (rewardedVideoAd != null) {
                rewardedVideoAd.resume(rewardedVideoContext);
            }
            if (rewardedStateObserver != null) {
                rewardedStateObserver.rewardedClosed();
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        void onPause() {
            Logger.INSTANCE.print("TAG_TEST", "onMoveToBackground Activity");
            if (rewardedVideoAd != null) {
                rewardedVideoAd.pause(rewardedVideoContext);
            }
        }

        // Destroys the ad for the bound activity; the lifecycle observer itself stays registered.
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        void onDestroy() {
            if (rewardedVideoAd != null) {
                rewardedVideoAd.destroy(rewardedVideoContext);
            }
        }
    };
}
