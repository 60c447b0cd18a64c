/*
 * Keeps one process-wide instance, from the lazy companion, that sends ad requests from activities
 * to a manager for each ad format. Each manager is made on first use and cached in a field. Every
 * request method first stores the caller's activity in the shared activity property, so the
 * managers read the newest activity through the delegate. setDefaultAdsConfiguration must run
 * before any manager reads configuration, because reading that lateinit property before it is set
 * throws. Banner backgrounds are remembered here and sent on at once to a banner manager that
 * already exists, or applied when one is created later.
 */
package com.obriria.ads

import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.obriria.afbilling.BuildConfig
import com.obriria.ads.banner.AFBannerManager
import com.obriria.ads.interstitial.AFInterstitialCallback
import com.obriria.ads.interstitial.AFInterstitialManager
import com.obriria.ads.rewarded.AFRewardedCallback
import com.obriria.ads.rewarded.AFRewardedManager
import com.obriria.ads.rewarded.AFRewardedVisibilityCallback
import com.obriria.billing.AFStoreManager
import com.obriria.data.AFDataManager
import com.obriria.db.entity.AFAdsManagerConfiguration
import com.obriria.db.repository.AFRealmDatabase

/**
 * Owns the banner, interstitial and rewarded managers and is their AFAdsStatusDelegate. The
 * configuration is the remote-config JSON under ADS_CONFIGURATION_KEY, else the default one, as
 * AdsRepository stored it, so that the interstitial gates read what the repository writes. Each
 * manager is built on the first request, with the activity of that request.
 */
class AFAdsManager private constructor() : AFAdsStatusDelegate {

    /**
     * Reading this before any request method has assigned it throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var activity: AppCompatActivity
    /**
     * Assigned only in setDefaultAdsConfiguration, to the value that saveConfiguration returns.
     */
    override lateinit var configuration: AFAdsManagerConfiguration
    /**
     * The getter builds a new AdRequest on every read, so each load gets its own instance.
     */
    override val request: AdRequest
        get() = AdRequest.Builder().build()

    /**
     * Read only when setDefaultAdsConfiguration parses, so a change takes effect at the next call
     * of that method.
     */
    var testMediation = TestMediation.ALL

    /**
     * Remembered so a banner manager created later still gets the background; if both a colour and
     * a drawable are set, both are applied, colour first.
     */
    @ColorRes
    private var bannerBackgroundColor: Int? = null
    private var bannerBackgroundDrawable: Drawable? = null
    private var bannerManager: AFBannerManager? = null
    private var interstitialManager: AFInterstitialManager? = null
    private var rewardedManager: AFRewardedManager? = null

    override fun isPremium(): Boolean? = AFStoreManager.getActualIsSubs()

    fun setDefaultAdsConfiguration(config: AFAdsManagerConfiguration) {
        val remote = AFDataManager.instance.remoteConfig.getString(ADS_CONFIGURATION_KEY)
        configuration = AFRealmDatabase.getInstance().adsRepository.saveConfiguration(
            AFAdsConfigParser(remote, BuildConfig.DEBUG, testMediation).config ?: config
        )
    }

    fun setBannerBackground(@ColorRes color: Int) {
        bannerBackgroundColor = color
        bannerManager?.initBannerBackground(color)
    }

    fun setBannerBackground(drawable: Drawable) {
        bannerBackgroundDrawable = drawable
        bannerManager?.initBannerBackground(drawable)
    }

    fun requestBanner(activity: AppCompatActivity) {
        this.activity = activity
        // On first creation, the remembered backgrounds are applied before the first banner
        // request.
        val manager = bannerManager ?: AFBannerManager(this).also { manager ->
            bannerManager = manager
            bannerBackgroundColor?.let { manager.initBannerBackground(it) }
            bannerBackgroundDrawable?.let { manager.initBannerBackground(it) }
        }
        manager.requestBanner(activity)
    }

    fun removeBanner(activity: AppCompatActivity) {
        // Does nothing if no banner has ever been requested.
        bannerManager?.removeBanner(activity)
    }

    fun requestInterstitial(activity: AppCompatActivity, afAction: String, callback: AFInterstitialCallback) {
        this.activity = activity
        val manager = interstitialManager ?: AFInterstitialManager(this).also { interstitialManager = it }
        manager.requestInterstitial(afAction, callback)
    }

    fun loadRewardedVideoAd(activity: AppCompatActivity, callback: AFRewardedCallback, visibilityCallback: AFRewardedVisibilityCallback) {
        this.activity = activity
        val manager = rewardedManager ?: AFRewardedManager(this).also { rewardedManager = it }
        manager.loadRewardedVideoAd(activity, callback, visibilityCallback)
    }

    /** To be forwarded from the activity's onUserLeaveHint while a rewarded video may load. */
    fun onUserLeaveHint() {
        // Does nothing until a rewarded video has been requested through this manager.
        rewardedManager?.onUserLeaveHint()
    }

    companion object {
        const val ADS_CONFIGURATION_KEY = "android_ads_configuration"

        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls still share one
         * instance.
         */
        private val manager by lazy { AFAdsManager() }

        fun getInstance(): AFAdsManager = manager
    }
}
