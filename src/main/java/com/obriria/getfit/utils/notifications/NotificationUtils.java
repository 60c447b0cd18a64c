/*
 * Wraps a Context to build notifications on one default channel, which it registers on
 * construction for API 26 and up. A single NotificationCompat.Builder is kept in a field and
 * shared by the init and update methods, so updates change whichever builder was created last.
 * Callers post it through getManager, since nothing here calls notify.
 */
package com.obriria.getfit.utils.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.obriria.getfit.R;

public class NotificationUtils extends ContextWrapper {

    public static final String GETFIT_CHANNEL_ID = "com.obriria.getfit.notification.DEFAULT";
    public static final String GETFIT_CHANNEL_NAME = "COMPLETED_WORKOUT CHANNEL";

    private android.app.NotificationManager mManager;
    private NotificationCompat.Builder mNotificationBuilder;

    public NotificationUtils(Context base) {
        super(base);
        createDefaultChannel();
    }

    private void createDefaultChannel() {
        // Channels exist only from Android O; on older versions the builder's channel ID is
        // ignored.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
            NotificationChannel channel = new NotificationChannel(GETFIT_CHANNEL_ID,
                    GETFIT_CHANNEL_NAME, android.app.NotificationManager.IMPORTANCE_DEFAULT);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            getManager().createNotificationChannel(channel);
        }
    }

    public NotificationCompat.Builder initDefaultNotification(String contentTitle) {
        // The builder is created once. Later calls return the existing one unchanged and ignore
        // the new title, including a builder set by initDownloadingDoneNotification.
        if (mNotificationBuilder == null) {
            mNotificationBuilder = new NotificationCompat.Builder(getApplicationContext(), GETFIT_CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(contentTitle)
                    .setProgress(0, 0, true)
                    .setAutoCancel(true);
        }
        return mNotificationBuilder;
    }

    public NotificationCompat.Builder updateDefaultNotification(String contentTitle, int total, int progress) {
        // Before any init call this does nothing and returns null; total is the progress maximum,
        // and the sound is cleared.
        if (mNotificationBuilder != null) {
            mNotificationBuilder
                    .setContentTitle(contentTitle)
                    .setProgress(total, progress, false)
                    .setSound(null);
        }

        return mNotificationBuilder;
    }

    public NotificationCompat.Builder initDownloadingDoneNotification() {

        // Replaces the shared builder unconditionally, so later updates act on this completion
        // notification.
        mNotificationBuilder = new NotificationCompat.Builder(getApplicationContext(), GETFIT_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle("All videos have been downloaded");

        return mNotificationBuilder;
    }

    public android.app.NotificationManager getManager() {
        if (mManager == null) {
            mManager = (android.app.NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    public NotificationCompat.Builder getNotificationBuilder() {
        return mNotificationBuilder;
    }
}
