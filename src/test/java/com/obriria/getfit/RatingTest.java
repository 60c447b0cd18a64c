/*
 * Tests call AFRatingManager.requestRating on a themed host with a named action and look at the
 * fragment left under the shared tag: none, a RatingFragment prompt, or a FeedbackFragment form.
 * freshRules runs before and after every test and stores the rating rules from the remote config's
 * JSON. answerNo opens the prompt and taps No, returning the form that replaces it under the same
 * tag. The tests check that an answer changes whether later requests show anything.
 */
package com.obriria.getfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import com.obriria.rating.ui.RatingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.realm.RealmList;

/**
 * After a sent comment the rating prompt shows; yes opens the store page and ends the prompts. "No" opens the
 * feedback form; blank text is not sent, text is sent, skip closes it.
 */
public class RatingTest extends AppTest {
  /**
   * The tag passed to requestRating and used in each findFragmentByTag; "rating_fragment" written
   * out below is the same value.
   */
  private static final String TAG = "rating_fragment";

  /** The rules as a new install stores them from the remote config (the SDK keeps its store for the process). */
  @Before
  @After
  public void freshRules() {
    // An empty list is saved first. Saving the remote rules over an answered set keeps the prompt
    // ended, as the second test shows, so a direct save would not reset the rules.
    AFRealmDatabase.getInstance().getRatingRepository().saveRating(new RealmList<>());
    AFRealmDatabase.getInstance().getRatingRepository().saveRating(remoteRules());
  }

  /**
   * Gson parses the JSON string into a list; the anonymous TypeToken subclass keeps the generic
   * element type at runtime. The items are copied into the RealmList that saveRating takes.
   */
  private static RealmList<AFRatingConfiguration> remoteRules() {
    List<AFRatingConfiguration> rules = new Gson().fromJson(
      FirebaseRemoteConfig.getInstance().getString(AFRatingManager.RATING_CONFIGURATION_KEY),
      new TypeToken<List<AFRatingConfiguration>>() {}.getType());
    RealmList<AFRatingConfiguration> list = new RealmList<>();
    list.addAll(rules);
    return list;
  }

  /**
   * The action must be one that shows the prompt; the form has to replace it under the same tag,
   * or the instanceof check fails.
   */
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
  public void yesOpensTheStorePageOnce() {
    AppCompatActivity host = PaywallTest.host();
    AFRatingManager.Companion.getInstance().requestRating(host, "Main Screen shown", "rating_fragment");
    idle();
    // "Main Screen shown" on its own brings up no prompt.
    assertNull("three sessions are needed", host.getSupportFragmentManager().findFragmentByTag("rating_fragment"));

    // "Comment sent" shows the RatingFragment prompt at once.
    AFRatingManager.Companion.getInstance().requestRating(host, "Comment sent", "rating_fragment");
    idle();
    Fragment prompt = host.getSupportFragmentManager().findFragmentByTag("rating_fragment");
    assertTrue(prompt instanceof RatingFragment);
    prompt.requireView().findViewById(R.id.dialogYes).performClick();
    idle();
    // The store intent is read from the application's shadow, not the host's.
    Intent store = shadowOf(host.getApplication()).getNextStartedActivity();
    assertEquals("market://details?id=com.obriria.getfit", store.getDataString());
    assertNull(host.getSupportFragmentManager().findFragmentByTag("rating_fragment"));

    // After Yes, a different action brings up no prompt either.
    AFRatingManager.Companion.getInstance().requestRating(host, "Sharing success", "rating_fragment");
    idle();
    assertNull(host.getSupportFragmentManager().findFragmentByTag("rating_fragment"));
  }

  /** Storing the remote rules again, as a relaunch does, keeps an answered prompt ended. */
  @Test
  public void answeredPromptStaysEndedWhenRulesAreStoredAgain() {
    AppCompatActivity host = PaywallTest.host();
    AFRatingManager.Companion.getInstance().requestRating(host, "Comment sent", TAG);
    idle();
    host.getSupportFragmentManager().findFragmentByTag(TAG).requireView().findViewById(R.id.dialogYes).performClick();
    idle();
    // Saves the rules again without the empty list first, as on a relaunch.
    AFRealmDatabase.getInstance().getRatingRepository().saveRating(remoteRules());
    AFRatingManager.Companion.getInstance().requestRating(host, "Comment sent", TAG);
    idle();
    assertNull(host.getSupportFragmentManager().findFragmentByTag(TAG));
  }

  @Test
  public void noOpensFeedbackFormToSendOrSkip() {
    AppCompatActivity host = PaywallTest.host();
    FragmentManager fragments = host.getSupportFragmentManager();
    Fragment form = answerNo(host, "Sharing success");
    View send = form.requireView().findViewById(R.id.sendButton);
    EditText text = form.requireView().findViewById(R.id.feedbackEditText);
    // Send stays disabled for empty text and for whitespace only.
    assertFalse(send.isEnabled());
    text.setText("   ");
    assertFalse(send.isEnabled());
    send.performClick();
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    // The click on the disabled button sends nothing, and the same form instance stays shown.
    assertSame("blank feedback is not sent", form, fragments.findFragmentByTag(TAG));
    text.setText("More stretching, please");
    assertTrue(send.isEnabled());
    send.performClick();
    // Advancing the looper lets the form's dismissal run before the tag is checked.
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    assertNull(fragments.findFragmentByTag(TAG));

    // After a sent comment a new request still shows the prompt, and No gives a second form.
    Fragment second = answerNo(host, "Comment sent");
    second.requireView().findViewById(R.id.skipButton).performClick();
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    assertNull(fragments.findFragmentByTag(TAG));
  }
}
