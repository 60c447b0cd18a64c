/*
 * Holds an event name and parameter bundle and, when invoked with a FirebaseAnalytics instance,
 * logs the bundle under the name returned by AFEvents.format.
 */
package com.obriria.analytics

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

internal class LogEventAction(
        private val eventName: String,
        private val bundle: Bundle) : (FirebaseAnalytics) -> Unit {

    override fun invoke(analytics: FirebaseAnalytics) {
        val formattedName = AFEvents.format(eventName)
        analytics.logEvent(formattedName, bundle)
    }
}
