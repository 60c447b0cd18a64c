/*
 * Runs the gender screen's continue path and then the download service it asks for, checking the
 * service's broadcasts and the files it writes. A local broadcast receiver, registered before
 * anything starts, collects every progress and done intent in arrival order. Robolectric only
 * records a started service, so the test takes the recorded intent from the application and runs
 * the service with it itself. Content comes from a local server that is stopped in finally.
 */
package com.obriria.getfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obriria.getfit.model.VideoDownload;
import com.obriria.getfit.presentation.ui.activities.GenderActivity;
import com.obriria.getfit.presentation.ui.activities.WorkoutDayActivity;
import com.obriria.getfit.storage.UserRepositoryImpl;
import com.obriria.getfit.sync.VoiceDownloadingService;
import com.obriria.getfit.ui.main.workoutDay.VideosInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubs.ContentServer;

/** The voices the gender screen asks for are downloaded by VoiceDownloadingService, with progress and done broadcasts. */
public class VoiceDownloadTest extends AppTest {
  @Test
  public void genderScreenDownloadsAllVoices() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    UserRepositoryImpl users = new UserRepositoryImpl();
    // Creates the stored user only when none exists, so the test does not depend on earlier state.
    if (!users.isExistUser()) users.initUser();
    List<Intent> broadcasts = new ArrayList<>();
    IntentFilter filter = new IntentFilter(WorkoutDayActivity.ACTION_DOWNLOADING);
    filter.addAction(WorkoutDayActivity.ACTION_DOWNLOADING_DONE);
    // Registered before the clicks so no broadcast can be missed.
    LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        broadcasts.add(intent);
      }
    }, filter);
    ContentServer.start(contentPort());
    try {
      // Clicks the first child of the female option, then the first child of the bottom bar, to
      // move on.
      GenderActivity gender = Robolectric.buildActivity(GenderActivity.class).setup().get();
      ((ViewGroup) gender.findViewById(R.id.activity_gender_fl_female)).getChildAt(0).performClick();
      ((ViewGroup) gender.findViewById(R.id.activity_gender_fl_bottom)).getChildAt(0).performClick();
      Intent[] started = new Intent[1];
      // getNextStartedService removes the intent it returns, so the lambda stores it in the array
      // the moment it appears.
      await(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
      assertNotNull(started[0]);
      assertEquals(VoiceDownloadingService.class.getName(), started[0].getComponent().getClassName());
      Parcelable[] voices = started[0].getParcelableArrayExtra("videos");
      // More than one voice, so the progress sequence has several steps.
      assertTrue(voices.length > 1);

      // Runs the service by hand with the recorded intent, using flags 0 and start id 1.
      Robolectric.buildService(VoiceDownloadingService.class, started[0]).create().startCommand(0, 1);
      // Waits until the newest broadcast is the done action, the service's last signal.
      await(() -> !broadcasts.isEmpty()
        && WorkoutDayActivity.ACTION_DOWNLOADING_DONE.equals(broadcasts.get(broadcasts.size() - 1).getAction()));
      // One progress broadcast per voice plus one done; for example, 3 voices give 4 broadcasts.
      assertEquals(voices.length + 1, broadcasts.size());
      VideosInfo last = (VideosInfo) broadcasts.get(voices.length - 1).getSerializableExtra("info");
      // The count is 1-based: with 3 voices, the third progress broadcast (index 2) reports 3.
      assertEquals(voices.length, last.getNowDownloading());
      assertEquals(WorkoutDayActivity.ACTION_DOWNLOADING, broadcasts.get(0).getAction());
      for (Parcelable voice : voices) {
        // Each voice is saved as voices/<videoId>.mp3 under the app's files directory and must not
        // be empty.
        File file = new File(app.getFilesDir(), "voices/" + ((VideoDownload) voice).getVideoId() + ".mp3");
        assertTrue(file.getPath(), file.length() > 0);
      }
      // The download posts no notification.
      assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
        .getAllNotifications().isEmpty());
    } finally {
      ContentServer.stop();
    }
  }
}
