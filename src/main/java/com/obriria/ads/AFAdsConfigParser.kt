/*
 * Builds an ads configuration from a JSON string as soon as the parser is constructed and exposes
 * it through a read-only config property. In debug mode every application, banner, interstitial
 * and rewarded id, for phone and tablet alike, is replaced by the matching test mediation value.
 */
package com.obriria.ads

import com.obriria.db.entity.AFAdsManagerConfiguration
import com.obriria.log.Logger
import com.google.gson.GsonBuilder

internal class AFAdsConfigParser(original: String, isDebug: Boolean, testMediation: TestMediation) {

    var config: AFAdsManagerConfiguration? = null
        private set

    init {
        parse(original, isDebug, testMediation)
    }

    private fun parse(original: String, isDebug: Boolean, testMediation: TestMediation) {
        try {
            // Only fields annotated with @Expose are read. If parsing throws, config keeps its
            // null value and the error is logged.
            config = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(original, AFAdsManagerConfiguration::class.java)
            if (isDebug) {
                config?.apply {
                    applicationId = testMediation.application
                    applicationIdTablet = testMediation.application
                    bannerId = testMediation.banner
                    bannerIdTablet = testMediation.banner
                    interstitialId = testMediation.interstitial
                    interstitialIdTablet = testMediation.interstitial
                    rewardedVideoId = testMediation.rewarded
                    rewardedVideoIdTablet = testMediation.rewarded
                }
            }
        } catch (e: Exception) {
            Logger.logJsonParse("AFAdsConfigParser error")
            Logger.exception(e)
        }
    }
}
