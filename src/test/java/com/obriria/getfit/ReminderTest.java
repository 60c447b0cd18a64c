/*
 * SplashActivity is launched through a full setup, and the alarms it scheduled are read from the
 * AlarmManager shadow. The alarm whose saved intent has notification_type
 * "NOT_SHOWING_MAIN_SCREEN" is picked, and that intent is handed straight to NotificationReceiver.
 * The posted notification must have non-empty big text and a content intent that names
 * SplashActivity.
 */
package com.obriria.getfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.obriria.getfit.presentation.ui.activities.SplashActivity;
import com.obriria.getfit.utils.notifications.NotificationReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

/** The first run schedules the reminders; the main-screen reminder, when it fires, posts a notification whose tap opens Splash. */
public class ReminderTest extends AppTest {
  @Test
  public void firstRunReminderPostsNotificationOpeningSplash() {
    ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
    Context app = splash.get().getApplicationContext();
    List<ShadowAlarmManager.ScheduledAlarm> alarms =
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    // The first run schedules exactly three alarms.
    assertEquals(3, alarms.size());
    Intent fired = null;
    // Each alarm's PendingIntent gives back the intent it was made from; only the main-screen
    // reminder is kept, and it must repeat daily.
    for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
      Intent saved = shadowOf(alarm.operation).getSavedIntent();
      if ("NOT_SHOWING_MAIN_SCREEN".equals(saved.getStringExtra("notification_type"))) {
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        fired = saved;
      }
    }
    // Splash is torn down before the reminder fires, so the notification is posted with no screen
    // of the app alive.
    splash.pause().stop().destroy();

    // onReceive is called directly with the saved intent, so the test does not wait for the alarm
    // time.
    new NotificationReceiver().onReceive(app, fired);
    List<Notification> posted =
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    // Exactly one notification is posted for the reminder.
    assertEquals(1, posted.size());
    assertTrue(shadowOf(posted.get(0)).getBigText().length() > 0);
    Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
    assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
  }
}
