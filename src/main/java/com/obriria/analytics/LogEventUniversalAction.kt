/*
 * Behaves exactly like LogEventAction: invoking it with a FirebaseAnalytics instance logs the
 * stored bundle under the name returned by AFEvents.format.
 */
package com.obriria.analytics

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

internal class LogEventUniversalAction(
        private val eventName: String,
        private val bundle: Bundle) : (FirebaseAnalytics) -> Unit {

    override fun invoke(analytics: FirebaseAnalytics) {
        val formattedName = AFEvents.format(eventName)
        analytics.logEvent(formattedName, bundle)
    }
}
