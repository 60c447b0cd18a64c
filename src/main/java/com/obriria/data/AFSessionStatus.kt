/*
 * Derives FOREGROUND or BACKGROUND from a count of started activities rather than from the last
 * event. When one activity opens another, the new one starts before the old one stops, so the
 * status never drops to BACKGROUND in between.
 */
package com.obriria.data

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Whether the app is in the foreground: FOREGROUND while any of its activities is started.
 */
class AFSessionStatus : Application.ActivityLifecycleCallbacks {

    enum class Status {
        FOREGROUND, BACKGROUND
    }

    var status = Status.BACKGROUND
        private set

    private var startedActivities = 0

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
        status = Status.FOREGROUND
    }

    /**
     * Two started activities going down to one keeps FOREGROUND. Only reaching zero flips the
     * status, and resetting to 0 stops an unmatched stop from pushing the count below zero.
     */
    override fun onActivityStopped(activity: Activity) {
        startedActivities--
        if (startedActivities <= 0) {
            startedActivities = 0
            status = Status.BACKGROUND
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
