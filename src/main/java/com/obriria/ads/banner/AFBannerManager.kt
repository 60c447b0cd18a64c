/*
 * Creates one Google banner ad from the ads configuration and attaches it to the content view of
 * activities that are AFBannerAdsActivity instances. Construction builds a ScrollView holding an
 * AdView and starts a load. requestBanner then styles the container, finds the activity's root
 * layout, and shows or hides the banner by subscription state. Load callbacks, the first layout
 * pass and subscription changes all re-enter requestBanner with the last activity it received,
 * which is kept in bannerActivity.
 */
package com.obriria.ads.banner

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ScrollView

import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.obriria.ads.AFAdsActionTimeSaver
import com.obriria.ads.AFAdsStatusDelegate
import com.obriria.analytics.AFEvents
import com.obriria.billing.AFStoreManager
import com.obriria.log.Logger
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

internal class AFBannerManager(internal val ads: AFAdsStatusDelegate) {

    internal var adContainer: ScrollView? = null
    internal var adView: AdView? = null
    private var rootView: ViewGroup? = null
    private var decorView: ViewGroup? = null
    private val screen = Screen(ads.activity)
    private var mBannerBackgroundDrawable: Drawable? = null
    @ColorRes
    private var mBannerBackgroundColor: Int? = null
    internal var bannerActivity: AppCompatActivity? = null
    private val time = AFAdsActionTimeSaver()

    /**
     * A successful load re-runs requestBanner so the container gets attached and made visible.
     * Events are logged with the mediation adapter name and the shared time saver.
     */
    private val callback = object : AdListener() {
        override fun onAdLoaded() {
            requestBanner(bannerActivity)
            BannerUtils.logImpressionEvent(adContainer!!, time, adView?.mediationAdapterClassName ?: "Undefined")
        }

        override fun onAdFailedToLoad(errorCode: Int) {
            // Only a no-fill failure re-runs requestBanner; other error codes are just logged.
            if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                requestBanner(bannerActivity)
            }
            AFEvents.Ads.logFailedEvent(AFEvents.Ads.AdsType.BANNER, adView!!.mediationAdapterClassName, errorCode, time)
        }

        override fun onAdLeftApplication() {
            AFEvents.Ads.logClickEvent(AFEvents.Ads.AdsType.BANNER, adView!!.mediationAdapterClassName, time)
        }
    }

    /**
     * Re-runs requestBanner only when the new subscription state differs from ads.isPremium() and
     * both an activity and a container exist, so the banner is hidden or shown again.
     */
    private val isSubsObserver = { isSubs: Boolean ->
        if (ads.isPremium() != isSubs && bannerActivity != null && adContainer != null) {
            requestBanner(bannerActivity)
        }
    }

    /**
     * Bound to the process lifecycle, so the subscription listener is registered only while the
     * app is in the foreground.
     */
    private val observer = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onMoveToForeground() {
            AFStoreManager.addIsSubsListener(isSubsObserver)
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onMoveToBackground() {
            AFStoreManager.removeIsSubsListener(isSubsObserver)
        }
    }

    init {
        // If the device banner id is null or empty, initBanner creates no container, and later
        // requestBanner calls only remember the activity.
        initBanner(ads.activity, ads.configuration.getDeviceBannerId(ads.activity))
        val lifecycle = ProcessLifecycleOwner.get().lifecycle
        lifecycle.addObserver(observer)
    }

    internal fun adSize(): AdSize {
        // The width follows the screen width and the height is fixed at 50.
        return AdSize(screen.width.toInt(), 50)
    }

    fun initBannerBackground(@ColorRes bannerBackgroundColor: Int) {
        mBannerBackgroundColor = bannerBackgroundColor
    }

    fun initBannerBackground(bannerBackgroundDrawable: Drawable) {
        mBannerBackgroundDrawable = bannerBackgroundDrawable
    }

    fun requestBanner(activity: AppCompatActivity?) {
        // This is stored before the type check, so later callbacks reuse this activity even when
        // it cannot show banners.
        bannerActivity = activity

        val bannerActivity = activity as? AFBannerAdsActivity ?: run {
            Logger.logAd("Ad is not visible. Activity is not instance of AFBannerAdsActivity")
            return
        }

        this.decorView = bannerActivity.findViewById(android.R.id.content)

        adContainer?.let { adContainer ->
            when {
                // Background priority is the color resource first, then the drawable, then black.
                mBannerBackgroundColor != null ->
                    adContainer.setBackgroundColor(ContextCompat.getColor(ads.activity, mBannerBackgroundColor!!))
                mBannerBackgroundDrawable != null ->
                    adContainer.background = mBannerBackgroundDrawable
                else ->
                    adContainer.setBackgroundColor(ContextCompat.getColor(ads.activity, android.R.color.black))
            }

            // The first ViewGroup child of the content view becomes rootView. If there is none,
            // the previous rootView is kept.
            decorView?.let { decorView ->
                for (i in 0 until decorView.childCount) {
                    val childAt = decorView.getChildAt(i)
                    if (childAt is ViewGroup) {
                        rootView = childAt
                        break
                    }
                }
            }

            rootView?.apply {
                adView?.let {
                    val isSubs = AFStoreManager.getActualIsSubs()
                    // A null subscription state counts as not subscribed, so the ad is shown. Only
                    // a confirmed subscription hides the container and removes its constraints.
                    if (isSubs != null && isSubs) {
                        adContainer.visibility = View.GONE
                        BannerUtils.Constraints.remove(this, adContainer)
                    } else {
                        loadAd(decorView!!, this)
                        adContainer.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    fun removeBanner(activity: AppCompatActivity) {
        // Non-banner activities are ignored. The !! calls below require that initBanner created
        // the container and that a root ViewGroup has been found, now or earlier.
        val bannerActivity = activity as? AFBannerAdsActivity ?: return
        decorView = bannerActivity.findViewById(android.R.id.content)

        for (i in 0 until (decorView?.childCount ?: 0)) {
            val childAt = decorView?.getChildAt(i)
            if (childAt is ViewGroup) {
                rootView = childAt
                break
            }
        }

        BannerUtils.Constraints.remove(rootView!!, adContainer!!)
    }

    private fun initBanner(applicationContext: Context, bannerId: String?) {

        if (bannerId == null || bannerId == "") {
            return
        }

        // Drops the previous ad view's listener and children before the new views replace them.
        clear()
        adContainer = ScrollView(applicationContext)
        adView = AdView(applicationContext)

        // The ad view fills the container's width and takes the pixel height of adSize().
        val heightInPixels = adSize().getHeightInPixels(applicationContext)
        adContainer?.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, heightInPixels)

        val observer = adContainer?.viewTreeObserver
        // Attachment waits until the container's first global layout, after which the listener
        // unregisters itself.
        observer?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                requestBanner(bannerActivity)
                adView?.let {
                    val observer = it.viewTreeObserver
                    observer?.removeOnGlobalLayoutListener(this)
                }
            }
        })

        adContainer?.id = View.generateViewId()
        adView?.id = View.generateViewId()
        adView?.adSize = adSize()
        adView?.adUnitId = bannerId

        // Each initBanner issues one load request and logs a request event against the time saver
        // that the callbacks also use.
        adView?.loadAd(ads.request)

        AFEvents.Ads.logRequestEvent(AFEvents.Ads.AdsType.BANNER, time)

        adView?.adListener = callback
    }

    private fun loadAd(decorView: ViewGroup, rootView: ViewGroup) {
        val loadAd = LoadAd(this, decorView, rootView)

        // Attaches when the container has no parent, or detaches it from a different parent first.
        // A container already under decorView is left alone.
        if (adContainer?.parent == null) {
            loadAd()
        } else if (adContainer?.parent != decorView) {
            (adContainer?.parent as? ViewGroup)?.removeView(adContainer)
            loadAd()
        }
    }

    /**
     * After this, ad events no longer reach callback.
     */
    fun clear() {
        adContainer?.removeAllViews()
        adView?.adListener = null
    }
}
