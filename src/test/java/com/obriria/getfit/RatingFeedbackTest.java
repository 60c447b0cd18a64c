package com.obriria.getfit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obriria.db.entity.AFRatingConfiguration;
import com.obriria.db.repository.AFRealmDatabase;
import com.obriria.rating.AFRatingManager;
import com.obriria.rating.ui.FeedbackFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.realm.RealmList;

/** J21: "No" on the rating prompt opens the feedback form; blank text is not sent, text is sent, skip closes it. */
public class RatingFeedbackTest extends AppTest {
  private static final String TAG = "rating_fragment";

  /** The rules as a new install stores them from the remote config (the SDK keeps its store for the process). */
  @Before
  @After
  public void freshRules() {
    List<AFRatingConfiguration> rules = new Gson().fromJson(
      FirebaseRemoteConfig.getInstance().getString(AFRatingManager.RATING_CONFIGURATION_KEY),
      new TypeToken<List<AFRatingConfiguration>>() {}.getType());
    RealmList<AFRatingConfiguration> list = new RealmList<>();
    list.addAll(rules);
    AFRealmDatabase.getInstance().getRatingRepository().saveRating(new RealmList<>());
    AFRealmDatabase.getInstance().getRatingRepository().saveRating(list);
  }

  private static Fragment answerNo(AppCompatActivity host, String action) {
    AFRatingManager.Companion.getInstance().requestRating(host, action, TAG);
    idle();
    host.getSupportFragmentManager().findFragmentByTag(TAG).requireView().findViewById(R.id.dialogNo).performClick();
    idle();
    Fragment form = host.getSupportFragmentManager().findFragmentByTag(TAG);
    assertTrue(form instanceof FeedbackFragment);
    return form;
  }

  @Test
  public void noOpensFeedbackFormToSendOrSkip() {
    AppCompatActivity host = PaywallTest.host();
    FragmentManager fragments = host.getSupportFragmentManager();
    Fragment form = answerNo(host, "Sharing success");
    View send = form.requireView().findViewById(R.id.sendButton);
    EditText text = form.requireView().findViewById(R.id.feedbackEditText);
    assertFalse(send.isEnabled());
    text.setText("   ");
    assertFalse(send.isEnabled());
    send.performClick();
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    assertSame("blank feedback is not sent", form, fragments.findFragmentByTag(TAG));
    text.setText("More stretching, please");
    assertTrue(send.isEnabled());
    send.performClick();
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    assertNull(fragments.findFragmentByTag(TAG));

    Fragment second = answerNo(host, "Comment sent");
    second.requireView().findViewById(R.id.skipButton).performClick();
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    assertNull(fragments.findFragmentByTag(TAG));
  }
}
