/*
 * Reads configuration through a chained Builder and, in build(), starts the library's modules with
 * it. build() needs initDataManager to have been called, then takes the build type from the host
 * app's BuildConfig "type" field by reflection and falls back to debug when that lookup fails for
 * any reason other than a missing field. The modules then start in a fixed order: network, data,
 * store, ads and analytics, and finally the Logger. Each of the store, ads and analytics modules
 * starts only when its Builder method supplied values.
 */
package com.obriria

import android.app.Application
import android.graphics.drawable.Drawable
import com.obriria.ads.AFAdsManager
import com.obriria.ads.TestMediation
import com.obriria.afbilling.BuildConfig
import com.obriria.analytics.AFAnalytics
import com.obriria.billing.AFStoreManager
import com.obriria.data.AFDataManager
import com.obriria.db.entity.AFAdsManagerConfiguration
import com.obriria.log.Logger
import com.obriria.network.manager.AFNetworkManager
import com.crashlytics.android.Crashlytics

/**
 * Holds only nested types; all configuration goes through Builder and ends with build().
 */
class AFInitializer {

    class Builder(private val application: Application) {

        /**
         * Null until initDataManager runs; build() throws while it is still null.
         */
        private var remoteConfigDefault: Int? = null
        private var baseUrl: String? = null
        private var apiKey: String? = null
        private var secretKey: String? = null
        /**
         * Set by initAOL; makes build() initialize the Millennial Media SDK.
         */
        private var isInitAol: Boolean = false
        /**
         * Set by initAnalytics even when every argument passed to it is null.
         */
        private var isInitAnalytics: Boolean = false
        private var crashlytics : Crashlytics? = null
        private var flurryKey: String? = null
        private var appsflyerDevKey: String? = null
        private var defaultAdsconfig : AFAdsManagerConfiguration? = null
        /**
         * Only one of the color and the drawable is non-null at a time, because each setter clears
         * the other.
         */
        private var bannerBackgroundColor: Int? = null
        private var bannerBackgroundDrawable: Drawable? = null
        private var testMediation: TestMediation = TestMediation.ALL

        fun initAOL(): Builder {
            isInitAol = true
            return this
        }

        fun initDataManager(remoteConfigDefault : Int): Builder {
            this.remoteConfigDefault = remoteConfigDefault
            return this
        }

        fun initStoreManager(baseUrl: String, apiKey: String, secretKey: String): Builder {
            this.baseUrl = baseUrl
            this.apiKey = apiKey
            this.secretKey = secretKey
            return this
        }

        fun initAdsManager(config: AFAdsManagerConfiguration): Builder {
            this.defaultAdsconfig = config
            return this
        }

        fun initAnalytics(crashlytics: Crashlytics?, appsflyerDevKey: String?, flurryKey: String?): Builder {
            isInitAnalytics = true
            this.appsflyerDevKey = appsflyerDevKey
            this.crashlytics = crashlytics
            this.flurryKey = flurryKey
            return this
        }

        /**
         * The last setBannerBackground call wins; this overload drops any drawable set earlier.
         */
        fun setBannerBackground(bannerBackgroundColor: Int): Builder {
            this.bannerBackgroundColor = bannerBackgroundColor
            bannerBackgroundDrawable = null
            return this
        }

        /**
         * Replaces any color set earlier, so the drawable is what build() applies.
         */
        fun setBannerBackground(bannerBackgroundDrawable: Drawable): Builder {
            this.bannerBackgroundDrawable = bannerBackgroundDrawable
            bannerBackgroundColor = null
            return this
        }

        fun setDebugAds(testMediation: TestMediation): Builder {
            this.testMediation = testMediation
            return this
        }

        fun build() {
            if (application == null) {
                throw NullPointerException("application null.")
            }
            // This is the one mandatory step; forgetting initDataManager fails here, before any
            // module starts.
            if (remoteConfigDefault == null) {
                throw NullPointerException("remoteConfigDefault null. Called method initDataManager.")
            }
            // Stays debug if the reflective lookup below throws anything other than
            // NoSuchFieldException.
            var buildType: String = BuildType.debug.name

            try {
                // Loads "<packageName>.BuildConfig" from the host app, for example
                // com.example.app.BuildConfig, and reads its static String field "type".
                val buildConfig = Class.forName("${application.packageName}.${BuildConfig::class.java.simpleName}")
                buildType = buildConfig.getField("type").get(null) as String
            } catch (e: NoSuchFieldException) {
                // A BuildConfig with no "type" field stops initialization and shows the expected
                // Gradle setup in the exception message.
                throw  BuildTypesException()
            } catch (e: Exception) {
                // A missing class or a non-String value is only printed, and buildType keeps the
                // debug default.
                e.printStackTrace()
            }
            if (isInitAol) {
                // MMSDK is looked up by reflection
                try {
                    Class.forName("com.millennialmedia.MMSDK")
                        .getMethod("initialize", Application::class.java)
                        .invoke(null, application)
                } catch (e: Exception) {
                    // If the SDK class or its method is absent, the error is printed and
                    // initialization goes on.
                    e.printStackTrace()
                }
            }

            //base modules initialization
            AFNetworkManager.init(application)
            // A "staging" type passes false here, so only the exact debug build counts as debug
            // for the data manager.
            AFDataManager.instance.initialize(application, remoteConfigDefault!!, buildType == BuildType.debug.name)
            // The store module starts only when initStoreManager supplied all three values.
            if (baseUrl != null && apiKey != null && secretKey != null) AFStoreManager.initialize(application, baseUrl!!, apiKey!!, secretKey!!)
            if (defaultAdsconfig != null) {
                AFAdsManager.getInstance().setDefaultAdsConfiguration(defaultAdsconfig!!)
                // The color is applied when present; otherwise the drawable is used, and neither
                // is applied without an ads configuration.
                if (bannerBackgroundColor != null) AFAdsManager.getInstance().setBannerBackground(bannerBackgroundColor!!)
                else if (bannerBackgroundDrawable != null) AFAdsManager.getInstance().setBannerBackground(bannerBackgroundDrawable!!)
            }
            if (isInitAnalytics) AFAnalytics.init(application, crashlytics, appsflyerDevKey, flurryKey)
            // Logging is on for debug and staging builds and off only for release.
            Logger.init(buildType != BuildType.release.name, false)
        }
    }

    enum class BuildType {
        debug,
        staging,
        release
    }

    /**
     * The message is a Gradle buildTypes block in which each build type defines the String "type"
     * field that build() reads.
     */
    class BuildTypesException : RuntimeException(
        "buildTypes {\n" +
                "    debug {\n" +
                "        debuggable true\n" +
                "        buildConfigField \"String\", \"type\", \"\\\"debug\\\"\"\n" +
                "        manifestPlaceholders = [charles: \"@xml/network_security_config\"]\n" +
                "    }\n" +
                "    qa {\n" +
                "        debuggable false\n" +
                "        buildConfigField \"String\", \"type\", \"\\\"staging\\\"\"\n" +
                "        manifestPlaceholders = [charles: \"@xml/network_security_config\"]\n" +
                "    }\n" +
                "    release {\n" +
                "        debuggable false\n" +
                "        buildConfigField \"String\", \"type\", \"\\\"release\\\"\"\n" +
                "        manifestPlaceholders = [charles: \"@xml/placeholder_network_security_config\"]\n" +
                "        multiDexEnabled true\n" +
                "    }\n" +
                "}"
    )
}
