/*
 * Follows a completed calorie achievement from the activity history to the shared image. The test
 * stores the achievement, binds row 0 through ActivityHistoryAdapter, taps its card and builds the
 * screen that tap starts from the captured intent. It then taps share and inspects the intent
 * wrapped in the chooser, then the file that intent points to.
 */
package com.obriria.getfit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obriria.getfit.domain.model.AchievementData;
import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.presentation.ui.activities.AchievementSharingActivity;
import com.obriria.getfit.presentation.ui.adapters.ActivityHistoryAdapter;
import com.obriria.getfit.storage.ActivityHistoryRepositoryImpl;
import com.obriria.getfit.storage.UserRepositoryImpl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;

/** An achievement card in the activity history opens its sharing screen, which shares a JPEG through the FileProvider. */
public class AchievementShareTest extends AppTest {
  @Test
  public void achievementCardSharesJpeg() throws Exception {
    UserRepositoryImpl users = new UserRepositoryImpl();
    // A user is created only when none exists, then set to female to match the gender the
    // achievement is recorded under.
    if (!users.isExistUser()) users.initUser();
    users.setGender(Gender.FEMALE);
    // Recorded with the adapter's calories achievement type, so row 0 is expected to bind as an
    // achievement card.
    new ActivityHistoryRepositoryImpl(RuntimeEnvironment.getApplication()).completedAchievement(Gender.FEMALE,
      "1000 kcal burned", new AchievementData("1000 kcal burned", null, Calendar.getInstance(), 1000, 6000, 40, 5,
        "calories_pic_01"), ActivityHistoryAdapter.completedAchievementCaloriesType, Calendar.getInstance());

    AppCompatActivity host = PaywallTest.host();
    ActivityHistoryAdapter history = new ActivityHistoryAdapter(host);
    // The view type is read for position 0 so the holder gets that row's layout; a bare
    // FrameLayout serves as the parent.
    RecyclerView.ViewHolder card = history.onCreateViewHolder(new FrameLayout(host), history.getItemViewType(0));
    history.onBindViewHolder(card, 0);
    card.itemView.findViewById(R.id.card).performClick();
    Intent opened = shadowOf(host).getNextStartedActivity();
    assertEquals(AchievementSharingActivity.class.getName(), opened.getComponent().getClassName());

    AchievementSharingActivity screen = Robolectric.buildActivity(AchievementSharingActivity.class, opened).setup().get();
    idle();
    screen.findViewById(R.id.shareButton).performClick();
    // The click does not start the chooser at once, so the test polls until one is queued; peek
    // leaves it in place for the next line to take.
    await(() -> shadowOf(screen).peekNextStartedActivity() != null);
    Intent chooser = shadowOf(screen).getNextStartedActivity();
    // The share intent arrives wrapped in the chooser's EXTRA_INTENT.
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertEquals("image/jpeg", share.getType());
    Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
    assertEquals("content", uri.getScheme());
    assertEquals("com.obriria.getfit.fileprovider", uri.getAuthority());

    // The file name is the URI's last path segment; the provider is expected to serve it from the
    // get-fit-share folder under filesDir.
    File file = new File(new File(screen.getFilesDir(), "get-fit-share"), uri.getLastPathSegment());
    byte[] bytes = Files.readAllBytes(file.toPath());
    // 0xFF 0xD8 is the JPEG start-of-image marker; copyOf pads with zeros when the file is shorter
    // than two bytes, so an empty file fails here.
    assertArrayEquals("JPEG start of image", new byte[]{(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(bytes, 2));
  }
}
