/*
 * Wraps one AdMob interstitial ad: the constructor starts loading it for the configured unit id,
 * and requestInterstitial decides whether it may be shown now. A request passes only if the user
 * is not premium, enough seconds have passed since the last show, the per-session count is below
 * its limit and the named action is enabled; it then shows a loaded ad, or reports NO_LOADED and
 * reloads. The listener reports the ad's lifecycle to whichever callback was passed last, logs
 * analytics with the shared time saver, and reloads after each close.
 */
package com.obriria.ads.interstitial;

import com.obriria.ads.AFAdsActionTimeSaver;
import com.obriria.ads.AFAdsStatusDelegate;
import com.obriria.analytics.AFEvents;
import com.obriria.data.AFDataManager;
import com.obriria.data.AFSessionStatus;
import com.obriria.db.entity.AFAdsManagerConfiguration;
import com.obriria.db.entity.Action;
import com.obriria.db.repository.AFRealmDatabase;
import com.obriria.db.repository.AdsRepository;
import com.obriria.log.Logger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AFInterstitialManager {

    /**
     * Supplies the activity, configuration, ad request and premium flag used by every step.
     */
    private AFAdsStatusDelegate ads;
    /**
     * Overwritten by each requestInterstitial call, so listener events reach the latest caller;
     * may be null.
     */
    private AFInterstitialCallback callback;
    /**
     * One saver is shared by request, load, show, click and failure events so their timings relate
     * to each other.
     */
    private AFAdsActionTimeSaver time = new AFAdsActionTimeSaver();

    //Admob
    private InterstitialAd interstitialAd;

    public AFInterstitialManager(AFAdsStatusDelegate ads) {
        this.ads = ads;
        // Loading starts immediately, so the configuration must be available when the manager is
        // built.
        loadInterstitialAd(ads.getConfiguration().getDeviceInterstitialId(ads.getActivity()));
    }

    private void loadInterstitialAd(String adUnitId) {
        // A null id means interstitials are off in the configuration: no ad is kept, so
        // requestInterstitial reports DISABLE.
        if (adUnitId == null) {
            interstitialAd = null;
            return;
        }
        // The ad object is reused unless the unit id changed. The listener field is an instance
        // initializer, which Java runs before the constructor body, so it is already set here.
        if (interstitialAd == null || !interstitialAd.getAdUnitId().equals(adUnitId)) {
            interstitialAd = new InterstitialAd(ads.getActivity());
            interstitialAd.setAdUnitId(adUnitId);
            interstitialAd.setAdListener(listener);
        }
        // Skips a second load while one is in flight, so no duplicate request event is logged.
        if (!interstitialAd.isLoading()) {
            AFEvents.Ads.INSTANCE.logRequestEvent(AFEvents.Ads.AdsType.INTERSTITIAL, time);
            interstitialAd.loadAd(ads.getRequest());
        }
    }

    public void requestInterstitial(String afAction, AFInterstitialCallback callback) {
        // A null Boolean counts as not premium in the gate below.
        Boolean isPremium = ads.isPremium();
        this.callback = callback;
        AFAdsManagerConfiguration config = ads.getConfiguration();
        // A disabled ad answers DISABLE before any timing or count check runs.
        if (interstitialAd == null) {
            if (this.callback != null)
                this.callback.result(AFInterstitialStatus.DISABLE);
            return;
        }
        // Elapsed time is taken in milliseconds and then cut to whole seconds: now 1,000,000 and
        // last show 970,000 give 30 s, and with a delay of 30 the strict check 30 > 30 fails.
        long intervalSince1970 = System.currentTimeMillis(); //отдаем в мс!
        intervalSince1970 = intervalSince1970 - config.getInterstitialsLastShowDate();
        intervalSince1970 = intervalSince1970 / 1000L;
        int maxSessions = config.getInterstitialsCountPerSession();
        int currentSessions = config.getCurrentInterstitialCountPerSession();
        boolean isIntervalTimeOk = intervalSince1970 > config.getInterstitialsDelay();
        // For example, a limit of 3 with 3 already shown fails.
        boolean isCountOk = maxSessions > currentSessions;
        Action action = config.containsAction(afAction);
        boolean isActionOk = action != null && action.isEnabled();
        // Any failing gate answers DELAYED without reloading the ad.
        if ((isPremium != null && isPremium) || !isIntervalTimeOk || !isCountOk || !isActionOk) {
            if (this.callback != null)
                this.callback.result(AFInterstitialStatus.DELAYED);
            Logger.INSTANCE.logAd("Interstitial aborted by interstitial count per session or interstitial " +
                    "delay or premium");
            return;
        }
        // WILL_SHOW is reported before showing. In the background the show is skipped, but the
        // last show date and the session count are still updated.
        if (interstitialAd.isLoaded()) {
            time.setShowRequest(System.currentTimeMillis());
            if (this.callback != null)
                this.callback.result(AFInterstitialStatus.WILL_SHOW);
            if (AFDataManager.Companion.getInstance().getSessionStatus().getStatus() !=
                    AFSessionStatus.Status.BACKGROUND) {
                interstitialAd.show();
            }
            AdsRepository adsRepository = AFRealmDatabase.getInstance().getAdsRepository();
            adsRepository.setInterstitialsLastShowDate(System.currentTimeMillis());
            adsRepository.incrementCurrentInterstitialCountPerSession();
        } else {
            // A missing ad triggers a load for the current id; if that id is now null, the ad is
            // dropped and later requests get DISABLE.
            if (this.callback != null)
                this.callback.result(AFInterstitialStatus.NO_LOADED);
            AFEvents.Ads.Interstitial.INSTANCE.logNeedEvent(time, false);
            loadInterstitialAd(config.getDeviceInterstitialId(ads.getActivity()));
        }
    }

    //LISTENERS
    //Admob
    private AdListener listener = new AdListener() {
        // Reloading on close keeps an ad ready for the next request.
        @Override
        public void onAdClosed() {
            if (callback != null)
                callback.result(AFInterstitialStatus.CLOSED);
            loadInterstitialAd(ads.getConfiguration().getDeviceInterstitialId(ads.getActivity()));
        }

        @Override
        public void onAdLoaded() {
            AFEvents.Ads.Interstitial.INSTANCE.logLoadedEvent(interstitialAd.getMediationAdapterClassName(), time);
        }

        @Override
        public void onAdLeftApplication() {
            AFEvents.Ads.INSTANCE.logClickEvent(
                    AFEvents.Ads.AdsType.INTERSTITIAL,
                    interstitialAd.getMediationAdapterClassName(),
                    null);
        }

        @Override
        public void onAdOpened() {
            if (callback != null)
                callback.result(AFInterstitialStatus.OPENED);
            String adapter = interstitialAd.getMediationAdapterClassName();
            AFEvents.Ads.INSTANCE.logImpressionEvent(AFEvents.Ads.AdsType.INTERSTITIAL, adapter, time);
        }

        // Only no-fill and network errors have their own statuses; any other code, such as an
        // invalid request, becomes INTERNAL_ERROR. No reload happens here; the next request's
        // NO_LOADED path starts one.
        @Override
        public void onAdFailedToLoad(int errorCode) {
            if (callback != null) {
                if (errorCode == AdRequest.ERROR_CODE_NO_FILL)
                    callback.result(AFInterstitialStatus.NO_FILL);
                else if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR)
                    callback.result(AFInterstitialStatus.NETWORK_ERROR);
                else
                    callback.result(AFInterstitialStatus.INTERNAL_ERROR);
            }
            String adapter = interstitialAd.getMediationAdapterClassName();
            AFEvents.Ads.INSTANCE.logFailedEvent(
                    AFEvents.Ads.AdsType.INTERSTITIAL,
                    adapter,
                    errorCode,
                    time);
        }
    };

}
