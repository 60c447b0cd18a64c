/*
 * Listens for per-minute time-tick broadcasts and runs newDayListener once each time the calendar
 * date differs from the last date seen, which starts as the date at construction.
 */
package com.obriria.getfit.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import java.util.Calendar

class TimeChangeBroadcast : BroadcastReceiver() {

    var newDayListener: Runnable? = null

    private var today = Calendar.getInstance()

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == Intent.ACTION_TIME_TICK) {
            val newToday = Calendar.getInstance()
            if (!newToday.equalsDate(today)) {
                today = newToday
                newDayListener?.run()
            }
        }
    }

}
