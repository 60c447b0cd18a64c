/*
 * Posts one app notification with the given text and small icon; tapping it opens SplashActivity
 * through a built back stack. The channel is registered on Android O and later before each notify.
 * Because id 0 is always used, every call replaces the previous notification.
 */
package com.obriria.getfit.utils.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build

import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat

import com.obriria.getfit.R
import com.obriria.getfit.presentation.ui.activities.SplashActivity

class Notification(private val context: Context) {
    /**
     * The builder and the channel must share this id, or notifications are not shown on Android O
     * and later.
     */
    private val notificationChannelId = "get_fit_app"
    private val notificationChannelName: String = context.getString(R.string.fitness_by_get_fit)

    fun createNotification(subtitle: String, @DrawableRes imageRes: Int) {
        val resultIntent = Intent(context, SplashActivity::class.java)
        val stackBuilder = TaskStackBuilder.create(context)
        stackBuilder.addParentStack(SplashActivity::class.java)
        stackBuilder.addNextIntent(resultIntent)
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates it on each
        // call.
        val resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)

        val notificationBuilder: NotificationCompat.Builder =
            NotificationCompat.Builder(context, notificationChannelId)
                .setContentTitle(context.getString(R.string.fitness_by_get_fit))
                .setContentText(subtitle)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(resultPendingIntent)
                .setAutoCancel(true)
                .setSmallIcon(imageRes)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setStyle(NotificationCompat.BigTextStyle().bigText(subtitle))

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager;

        // Channels exist only from API 26. Creating an existing channel again only updates its
        // name and description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(getChannelNotification())
        }
        notificationManager.notify(0, notificationBuilder.build())
    }

    private fun getChannelNotification(): NotificationChannel {
        return NotificationChannel(
            notificationChannelId,
            notificationChannelName,
            NotificationManager.IMPORTANCE_DEFAULT
        )
    }
}
