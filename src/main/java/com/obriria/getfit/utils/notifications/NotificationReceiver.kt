/*
 * Turns NotificationManager's scheduling requests into AlarmManager alarms and routes fired alarms
 * back to NotificationManager.onReceive. setAlarm packs the type name and program id into a
 * broadcast Intent aimed at this receiver. onReceive unpacks them and skips the notice while an
 * activity of the app is on screen.
 */
package com.obriria.getfit.utils.notifications

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.obriria.getfit.GetFitApplication
import java.util.Calendar

class NotificationReceiver : BroadcastReceiver() {

    companion object {
        fun setAlarm(context: Context, calendar: Calendar, type: NotificationType, programId: String?, repeatType: RepeatType, actionId: String = "") {
            // The action holds the type name and actionId. Alarms of one type with the same
            // actionId replace each other, because FLAG_CANCEL_CURRENT cancels the earlier
            // PendingIntent; a different actionId keeps both.
            val intent = Intent(context, NotificationReceiver::class.java).setAction("com.obriria.getfit.utils.notifications.NotificationReceiver.${type.name}.${actionId}").apply {
                putExtra("notification_type", type.name)
                putExtra("program_id", programId ?: "")
            }
            val alarmManager =  context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val pendingIntent = PendingIntent.getBroadcast(context.applicationContext, type.code, intent, PendingIntent.FLAG_CANCEL_CURRENT)
            when (repeatType) {
                RepeatType.NONE -> alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntent)
                RepeatType.DAY -> alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, AlarmManager.INTERVAL_DAY, pendingIntent)
                RepeatType.WEEKLY -> alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, AlarmManager.INTERVAL_DAY * 7, pendingIntent)
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        try {
            // A missing or unknown type name throws here. The catch below then drops the alarm
            // without posting anything.
            val type = NotificationType.valueOf(intent.getStringExtra("notification_type")!!)
            val programId = intent.getStringExtra("program_id")

            val app = context.applicationContext as? GetFitApplication
            val activity = app?.currentActivity

            // No notification while the app is visible
            var needShow = true
            if (activity?.window?.decorView?.isShown == true) {
                needShow = false
            }

            if (needShow) {
                NotificationManager.onReceive(context, type, programId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
