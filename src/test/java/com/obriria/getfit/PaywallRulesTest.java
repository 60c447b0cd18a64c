/*
 * Robolectric tests that request paywall spots through AFStoreManager from a fresh host activity,
 * read the intent the request starts, build that screen from the same intent, and then act on its
 * close button or back press. Every result handed to the completion callback is appended to
 * `completed`, so the list's values and order show how each close ended. setLogic edits the
 * "Session start" spot in the live configuration before a request, and the @After method reloads
 * it, so a changed logic type does not reach the next test.
 */
package com.obriria.getfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.obriria.billing.AFStoreManager;
import com.obriria.billing.configuration.AFStoreSpotLogicType;
import com.obriria.billing.configuration.SubscriptionStateConfiguration;
import com.obriria.data.AFDataManager;
import com.obriria.data.ScreenProvider;
import com.obriria.db.shared.preferences.AFSharedPreferencesManager;
import com.obriria.screens.before.after.SubscriptionActivity;
import com.obriria.screens.sneakers.SneakersActivity;
import com.obriria.screens.sneakersBA.SneakersBAActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Paywall rules: each spot opens the screen its configuration names; blocking and custom-free-trial close logic. */
public class PaywallRulesTest extends AppTest {
  /**
   * One day in milliseconds: 24 * 3,600,000 = 86,400,000.
   */
  private static final long DAY = 24 * 3600_000L;
  /**
   * JUnit makes a new instance for each test method, so this list starts empty in every test.
   */
  private final List<Boolean> completed = new ArrayList<>();

  /** The configuration the tests changed is read again from the remote config. */
  @After
  public void restore() {
    AFDataManager.getInstance().updateConfiguration();
  }

  /**
   * Edits the "Session start" spot object of the current configuration in place; other spots keep
   * their remote settings.
   */
  private static void setLogic(AFStoreSpotLogicType logic, int trialDays) {
    idle(); // the remote config's first activation renews the configuration
    SubscriptionStateConfiguration spot = AFDataManager.getInstance().getConfiguration().getSpots().get("Session start");
    spot.setLogicType(logic);
    spot.setCustomFreeTrialDuration(trialDays);
  }

  /**
   * Each call takes a new host from PaywallTest.host(), so getNextStartedActivity sees only the
   * intent of this request.
   */
  private <T extends Activity> T open(String spot, Class<T> screen) {
    AppCompatActivity host = PaywallTest.host();
    AFStoreManager.INSTANCE.requestSubscriptionScreen(host, spot, ScreenProvider.Gender.FEMALE, AppCompatActivity.class,
      ok -> {
        completed.add(ok);
        // The Kotlin function type expects a Unit result, so the lambda returns the Unit
        // singleton.
        return kotlin.Unit.INSTANCE;
      });
    idle();
    Intent started = shadowOf(host).getNextStartedActivity();
    assertEquals(screen.getName(), started.getComponent().getClassName());
    // Building from the started intent hands the screen the extras the store manager put on it;
    // setup() takes it through create, start and resume.
    T activity = Robolectric.buildActivity(screen, started).setup().get();
    idle();
    return activity;
  }

  @Test
  public void afterTutorialSpotsOpenTheSneakersScreens() {
    SneakersActivity male = open("After tutorial male", SneakersActivity.class);
    male.findViewById(R.id.closeButton).performClick();
    assertTrue(male.isFinishing());
    SneakersBAActivity female = open("After tutorial female", SneakersBAActivity.class);
    female.findViewById(R.id.closeButton).performClick();
    assertTrue(female.isFinishing());
    // Each close added one false, male first then female: leaving a sneakers screen reports no
    // subscription.
    assertEquals(List.of(false, false), completed);
  }

  @Test
  public void blockingScreenCannotBeLeft() {
    // The trial length is not read for BLOCKING, so 0 is passed.
    setLogic(AFStoreSpotLogicType.BLOCKING, 0);
    SubscriptionActivity screen = open("Session start", SubscriptionActivity.class);
    // The close button is hidden, the back press does not finish the screen, and the callback is
    // never called.
    assertEquals(View.INVISIBLE, screen.findViewById(R.id.buttonClose).getVisibility());
    screen.onBackPressed();
    assertFalse(screen.isFinishing());
    assertTrue(completed.isEmpty());
  }

  @Test
  public void customFreeTrialLetsThroughUntilItEnds() {
    setLogic(AFStoreSpotLogicType.CUSTOM_FREE_TRIAL, 3);
    AFSharedPreferencesManager prefs = AFSharedPreferencesManager.getInstance();
    SubscriptionActivity first = open("Session start", SubscriptionActivity.class);
    assertEquals(View.VISIBLE, first.findViewById(R.id.buttonClose).getVisibility());
    // Captured before the click, so the stored end should be this time plus the trial, within the
    // tolerance below.
    long now = System.currentTimeMillis();
    first.findViewById(R.id.buttonClose).performClick();
    long end = prefs.getFinishCustomTrial();
    // With 3 days the end is now + 3 * 86,400,000 = now + 259,200,000 ms; the 60,000 ms delta
    // absorbs the time between capture and the write.
    assertEquals(now + 3 * DAY, end, 60_000);

    ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    SubscriptionActivity during = open("Session start", SubscriptionActivity.class);
    assertEquals(View.VISIBLE, during.findViewById(R.id.buttonClose).getVisibility());
    during.findViewById(R.id.buttonClose).performClick();
    // The end from the first close stays the same after this second close within the trial.
    assertEquals("a later close does not restart the trial", end, prefs.getFinishCustomTrial());
    // Both closes inside the trial pass the user through, so each reports true.
    assertEquals(List.of(true, true), completed);

    // An end one second in the past makes the trial over, and the next screen hides its close
    // button as a blocking one does.
    prefs.setFinishCustomTrial(System.currentTimeMillis() - 1000);
    SubscriptionActivity over = open("Session start", SubscriptionActivity.class);
    assertEquals(View.INVISIBLE, over.findViewById(R.id.buttonClose).getVisibility());
  }
}
