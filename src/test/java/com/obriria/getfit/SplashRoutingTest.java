/*
 * Checks the splash's routing by running a fresh SplashActivity after each change to stored state
 * and reading which screen it starts. The state lives in the sign-in manager, two preference
 * managers and the user repository, and it persists between splash runs within a test. The steps
 * in routesBySignInAndAnswers build on each other, so each expected screen depends on every
 * setting made before it.
 */
package com.obriria.getfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.obriria.AFSignInManager;
import com.obriria.db.shared.preferences.AFSharedPreferencesManager;
import com.obriria.getfit.domain.model.WeightUnit;
import com.obriria.getfit.presentation.ui.activities.GenderActivity;
import com.obriria.getfit.presentation.ui.activities.MainActivity;
import com.obriria.getfit.presentation.ui.activities.PlanIsReadyActivity;
import com.obriria.getfit.presentation.ui.activities.SignInActivity;
import com.obriria.getfit.presentation.ui.activities.SplashActivity;
import com.obriria.getfit.presentation.ui.activities.WeightActivity;
import com.obriria.getfit.storage.UserRepositoryImpl;
import com.obriria.getfit.storage.prefs.SharedPreferencesManager;
import com.obriria.screens.before.after.SubscriptionActivity;
import com.obriria.screens.sneakersBA.SneakersBAActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The splash sends the user on by sign-in state, stored tutorial answers and tutorial progress. */
public class SplashRoutingTest extends AppTest {
  /** Runs a splash until it starts the next screen, then closes it; returns that screen's intent. */
  private static Intent splashOpens() throws InterruptedException {
    // Clears recorded starts so an intent left by an earlier splash run in the same test is not
    // read as this run's.
    shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
    Intent next = nextStarted(splash.get());
    // Takes the splash through its full teardown, so each call runs a new instance.
    splash.pause().stop().destroy();
    return next;
  }

  private static String screen(Intent intent) {
    // Expects an explicit intent; an intent without a component would throw here.
    return intent.getComponent().getClassName();
  }

  static void signInWithGoogle() {
    // Signs in directly on the named FirebaseApp with a Google credential, skipping any UI; idle
    // lets the sign-in's callbacks run.
    FirebaseAuth.getInstance(FirebaseApp.getInstance("AFManager"))
      .signInWithCredential(GoogleAuthProvider.getCredential("google-token", null));
    idle();
  }

  @Test
  public void routesBySignInAndAnswers() throws Exception {
    AFSharedPreferencesManager afPrefs = AFSharedPreferencesManager.getInstance();
    SharedPreferencesManager prefs = new SharedPreferencesManager(RuntimeEnvironment.getApplication());
    UserRepositoryImpl users = new UserRepositoryImpl();

    signInWithGoogle();
    // Google auth alone, with terms not accepted, routes to sign-in.
    assertEquals(SignInActivity.class.getName(), screen(splashOpens()));
    // This route leaves the status false, which is why the next step signs in again before
    // accepting the terms.
    assertFalse(AFSignInManager.Companion.getInstance().getSignInStatus());

    signInWithGoogle();
    afPrefs.putAcceptedTermsAndConditions(true);
    assertEquals(GenderActivity.class.getName(), screen(splashOpens()));

    // Signing out and marking sign-in as skipped takes the other branch, where the stored tutorial
    // answers decide the route.
    AFSignInManager.Companion.getInstance().signOut();
    afPrefs.putUserSkipperSignIn(true);
    storeAnswersWithoutTargetWeight();
    Intent weight = splashOpens();
    assertEquals("no target weight yet", WeightActivity.class.getName(), screen(weight));
    // Built from the splash's own intent, so its extras choose the step; the title shows it opened
    // on the target weight step.
    WeightActivity target = Robolectric.buildActivity(WeightActivity.class, weight).setup().get();
    assertEquals("title on the target step", target.getString(R.string.set_your_target_weight),
      ((TextView) target.findViewById(R.id.titleView)).getText().toString());

    // Once a target weight is stored (62 kg), the answers are complete and the plan screen is
    // next.
    users.setTargetWeightValues(62, WeightUnit.KG);
    assertEquals(PlanIsReadyActivity.class.getName(), screen(splashOpens()));

    prefs.showAfterTutorial();
    Intent paywall = splashOpens();
    assertEquals(SneakersBAActivity.class.getName(), screen(paywall));
    // Closes the paywall so it starts no further screen within this test.
    Robolectric.buildActivity(SneakersBAActivity.class, paywall).setup().get().findViewById(R.id.closeButton).performClick();

    // With the tutorial marked complete, the splash offers the subscription screen instead.
    prefs.tutorialComplete(true);
    paywall = splashOpens();
    assertEquals(SubscriptionActivity.class.getName(), screen(paywall));
    Robolectric.buildActivity(SubscriptionActivity.class, paywall).setup().get().findViewById(R.id.buttonClose).performClick();
    // Drains work queued by the close click before the test ends.
    idle();
  }

  @Test
  @Config(application = PaywallTest.PaidApp.class)
  public void subscriberWithFinishedTutorialGoesToMain() throws Exception {
    // Under the paid application, skipped sign-in, full answers and a finished tutorial lead
    // straight to the main screen.
    AFSharedPreferencesManager.getInstance().putUserSkipperSignIn(true);
    storeAnswers();
    new SharedPreferencesManager(RuntimeEnvironment.getApplication()).tutorialComplete(true);
    assertEquals(MainActivity.class.getName(), screen(splashOpens()));
  }
}
