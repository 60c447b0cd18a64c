package com.obriria.analytics

import android.app.Application
import com.crashlytics.android.Crashlytics
import com.google.firebase.analytics.FirebaseAnalytics
import com.obriria.log.Logger

/**
 * Starts the SDK's analytics (AFInitializer.Builder.initAnalytics). Events without a context of
 * their own, such as the ads events, are logged only after init.
 */
object AFAnalytics {

    private var analytics: FirebaseAnalytics? = null

    fun init(application: Application, crashlytics: Crashlytics?, appsflyerDevKey: String?, flurryKey: String?) {
        analytics = FirebaseAnalytics.getInstance(application)
        Logger.print("AFAnalytics", "started; crashlytics: ${crashlytics != null}, " +
                "appsflyer key: ${appsflyerDevKey != null}, flurry key: ${flurryKey != null}")
    }

    internal fun log(action: (FirebaseAnalytics) -> Unit) {
        analytics?.let(action)
    }
}
