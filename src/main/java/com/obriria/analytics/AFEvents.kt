/*
 * Builds a Bundle for each event and sends it one of two ways. Premium events go straight to the
 * FirebaseAnalytics instance of the given context, so they are logged even before
 * AFAnalytics.init. Ads events all pass through Ads.log, which sends them through AFAnalytics.log.
 * Ads.log adds the type, the network and the elapsed time to a bundle that may already hold keys
 * for that event. format turns a free name into a valid event name. For example, " ads - click "
 * becomes "ads_click", because each run of characters other than letters and digits collapses to
 * one underscore.
 */
package com.obriria.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.obriria.ads.AFAdsActionTimeSaver

/**
 * The SDK's analytics events: the subscription screen events and the ads events.
 */
object AFEvents {

    private const val SCREEN = "screen"
    private const val SPOT = "spot"
    private const val PRODUCT_ID = "product_id"

    /**
     * An event name as analytics takes it: letters, digits and underscores, at most 40 characters.
     */
    fun format(name: String): String = name.trim().replace(Regex("[^A-Za-z0-9]+"), "_").take(40)

    fun logPremiumScreenShownEvent(context: Context, screen: String, spot: String) =
            logPremium(context, "premium screen shown", screen, spot, null)

    fun logPremiumOptionSelectedEvent(context: Context, screen: String, spot: String, productId: String) =
            logPremium(context, "premium option selected", screen, spot, productId)

    fun logPremiumOptionPurchasedEvent(context: Context, screen: String, spot: String, productId: String) =
            logPremium(context, "premium option purchased", screen, spot, productId)

    private fun logPremium(context: Context, name: String, screen: String, spot: String, productId: String?) {
        val bundle = Bundle().apply {
            putString(SCREEN, screen)
            putString(SPOT, spot)
            // Screen-shown events pass a null productId, so they carry no product_id key.
            productId?.let { putString(PRODUCT_ID, it) }
        }
        // Uses the context's FirebaseAnalytics directly rather than AFAnalytics, so it does not
        // depend on init.
        LogEventUniversalAction(name, bundle).invoke(FirebaseAnalytics.getInstance(context))
    }

    object Ads {

        enum class AdsType {
            BANNER, INTERSTITIAL, REWARDED
        }

        fun logRequestEvent(type: AdsType, time: AFAdsActionTimeSaver) =
                log("ads request", type, null, time)

        fun logClickEvent(type: AdsType, adapter: String?, time: AFAdsActionTimeSaver?) =
                log("ads click", type, adapter, time)

        fun logImpressionEvent(type: AdsType, adapter: String?, time: AFAdsActionTimeSaver) =
                log("ads impression", type, adapter, time)

        /**
         * error_code is put in first, and log adds the shared keys to the same bundle.
         */
        fun logFailedEvent(type: AdsType, adapter: String?, errorCode: Int, time: AFAdsActionTimeSaver) =
                log("ads failed", type, adapter, time, Bundle().apply { putInt("error_code", errorCode) })

        /**
         * Logs name with the ad type, the network of adapter and the seconds since the show was
         * requested (when it was).
         */
        internal fun log(name: String, type: AdsType?, adapter: String?, time: AFAdsActionTimeSaver?, bundle: Bundle = Bundle()) {
            // The enum name is lowercased, so BANNER is sent as "banner".
            type?.let { bundle.putString("type", it.name.lowercase()) }
            // The adapter string is sent under the name that AFMediation.getName returns for it.
            adapter?.let { bundle.putString("network", AFMediation.getName(it)) }
            // A showRequest of 0, the default, means the time was never stamped, so no time key is
            // sent. Integer division truncates: a request 1,999 ms ago is logged as 1.
            time?.showRequest?.takeIf { it > 0 }?.let {
                bundle.putLong("time", (System.currentTimeMillis() - it) / 1000)
            }
            // Dropped silently until AFAnalytics.init has set the analytics instance.
            AFAnalytics.log(LogEventAction(name, bundle))
        }

        object Interstitial {

            /**
             * Records whether an interstitial was already loaded when one was needed.
             */
            fun logNeedEvent(time: AFAdsActionTimeSaver, isLoaded: Boolean) =
                    log("ads interstitial need", AdsType.INTERSTITIAL, null, time,
                            Bundle().apply { putBoolean("is_loaded", isLoaded) })

            fun logLoadedEvent(adapter: String?, time: AFAdsActionTimeSaver) =
                    log("ads interstitial loaded", AdsType.INTERSTITIAL, adapter, time)
        }

        object Rewarded {

            /**
             * Sent with no adapter and no timing, only the rewarded type.
             */
            fun show() = log("ads rewarded show", AdsType.REWARDED, null, null)
        }
    }
}
