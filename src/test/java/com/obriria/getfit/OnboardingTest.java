/*
 * Walks through the sign-in skip and each questionnaire screen. Helpers take the intent a screen
 * starts and build the next screen from it, because Robolectric does not start screens on its own.
 * The first test types and taps the answers, checks the stored TutorialAnswers, waits for the
 * personal program and reaches the paywall. The other tests check the range limits on age, height
 * and weight, a cleared weight across a unit switch, and the agreement screen's skip and accept
 * after Google sign-in.
 */
package com.obriria.getfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obriria.AFSignInManager;
import com.obriria.db.shared.preferences.AFSharedPreferencesManager;
import com.obriria.getfit.domain.model.ActivityType;
import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.domain.model.GoalType;
import com.obriria.getfit.domain.model.HeightUnit;
import com.obriria.getfit.domain.model.TutorialAnswers;
import com.obriria.getfit.domain.model.WeightUnit;
import com.obriria.getfit.presentation.ui.activities.ActiveActivity;
import com.obriria.getfit.presentation.ui.activities.AgeActivity;
import com.obriria.getfit.presentation.ui.activities.AgreementActivity;
import com.obriria.getfit.presentation.ui.activities.CreateProgramActivity;
import com.obriria.getfit.presentation.ui.activities.GenderActivity;
import com.obriria.getfit.presentation.ui.activities.GoalActivity;
import com.obriria.getfit.presentation.ui.activities.HeightActivity;
import com.obriria.getfit.presentation.ui.activities.PlanIsReadyActivity;
import com.obriria.getfit.presentation.ui.activities.ProblemAreasActivity;
import com.obriria.getfit.presentation.ui.activities.ProfileActivity;
import com.obriria.getfit.presentation.ui.activities.SignInActivity;
import com.obriria.getfit.presentation.ui.activities.WeightActivity;
import com.obriria.getfit.storage.ProgramRepositoryImpl;
import com.obriria.getfit.storage.UserRepositoryImpl;
import com.obriria.screens.sneakersBA.SneakersBAActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.ContentServer;

/** The questionnaire screens store the user's answers, then the plan is made and the paywall follows. */
public class OnboardingTest extends AppTest {
  /** Waits for the screen the app starts next (skipping requests to other apps) and opens it. */
  static <T extends Activity> T next(Activity from, Class<T> expected) throws InterruptedException {
    // The target is asserted before the screen is built, so a wrong screen fails here and not
    // later as a missing view.
    Intent intent = nextStarted(from);
    assertEquals(expected.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(expected, intent).setup().get();
  }

  static void type(Activity screen, int field, String text) {
    ((EditText) screen.findViewById(field)).setText(text);
    // Lets any work posted by the text change run before the next check or tap.
    idle();
  }

  /** A finger's tap on the middle of a view, dispatched from the window as the touch screen does. */
  static void touch(Activity screen, View view) {
    // The touch point is the view's center in window coordinates. For example, a view at (0, 200)
    // that is 100 by 50 is touched at (50, 225). Dispatching from the decor view lets the parent
    // views route the touch as a device would, which performClick on the view itself skips.
    int[] at = new int[2];
    view.getLocationInWindow(at);
    float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
    long now = SystemClock.uptimeMillis();
    // Down and up carry the same time, so the pair reads as a short tap, not a long press.
    for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
      screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
    idle();
  }

  @Test
  public void questionnaireStoresAnswersThenPlanThenPaywall() throws Exception {
    ContentServer.start(contentPort());
    try {
      SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
      ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the skip link ignores taps in the first second of uptime
      signIn.findViewById(R.id.activitySignInSkip).performClick();
      GenderActivity gender = next(signIn, GenderActivity.class);
      tap(gender, R.id.activity_gender_fl_female);
      tap(gender, R.id.activity_gender_fl_bottom);

      GoalActivity goal = next(gender, GoalActivity.class);
      tap(goal, R.id.activity_goal_fl_1);
      tap(goal, R.id.activity_goal_fl_bottom);

      AgeActivity age = next(goal, AgeActivity.class);
      type(age, R.id.textAge, "30");
      tap(age, R.id.nextButton);

      HeightActivity height = next(age, HeightActivity.class);
      // Feet and inches: 5 ft 6 in is stored as 5.5 (6 / 12 = 0.5) with the IN unit, as checked
      // below.
      type(height, R.id.textValue, "5");
      type(height, R.id.textValue2, "6");
      tap(height, R.id.nextButtonFragment);

      WeightActivity weight = next(height, WeightActivity.class);
      // The weight screen takes two steps: the current weight goes in the first field, and after
      // Next the target weight goes in the second.
      type(weight, R.id.textValue, "160");
      tap(weight, R.id.nextButtonFragment);
      type(weight, R.id.textValue2, "140");
      tap(weight, R.id.nextButtonFragment);

      ActiveActivity active = next(weight, ActiveActivity.class);
      tap(active, R.id.activity_active_fl_2);
      tap(active, R.id.activity_active_fl_bottom);

      ProblemAreasActivity areas = next(active, ProblemAreasActivity.class);
      touch(areas, areas.findViewById(R.id.activity_often_fl_3).findViewById(R.id.item_card_dcb)); // the area's title
      tap(areas, R.id.activity_often_fl_bottom);

      TutorialAnswers answers = new UserRepositoryImpl().getTutorialAnswersForUser();
      assertEquals(Gender.FEMALE, answers.getGender());
      assertEquals(GoalType.TO_LOSE_WEIGHT, answers.getGoalType());
      assertEquals(30, answers.getAge());
      assertEquals(HeightUnit.IN, answers.getHeightUnit());
      // A small tolerance is used because the height is a double derived from two fields.
      assertEquals(5.5, answers.getHeight(), 0.001);
      assertEquals(WeightUnit.LB, answers.getWeightUnit());
      assertEquals(160, answers.getWeight(), 0);
      assertEquals(140, answers.getTargetWeight(), 0);
      assertEquals(ActivityType.SOMETIMES, answers.getActivity());
      // The third problem-area item is stored under its label, "Butt & Legs".
      assertEquals(List.of("Butt & Legs"), answers.getProblemAreas());

      // The program-creation screen moves on to the plan screen by itself, with no tap.
      CreateProgramActivity create = next(areas, CreateProgramActivity.class);
      PlanIsReadyActivity plan = next(create, PlanIsReadyActivity.class);
      // The personal program is made asynchronously. await polls the repository until it holds the
      // program, and the assertion that follows fails the test if it never appears.
      await(() -> new ProgramRepositoryImpl().getPersonalProgram() != null);
      assertNotNull(new ProgramRepositoryImpl().getPersonalProgram());

      tap(plan, R.id.activity_plan_is_ready_fl_bottom);
      SneakersBAActivity paywall = next(plan, SneakersBAActivity.class);
      paywall.findViewById(R.id.closeButton).performClick();
    } finally {
      ContentServer.stop();
    }
  }

  /**
   * The Next container's first child is treated as the button. Each call also asserts that the
   * error text is visible exactly when that button is disabled, so the two must always agree.
   */
  private static boolean accepts(Activity screen, int button) {
    boolean enabled = ((ViewGroup) screen.findViewById(button)).getChildAt(0).isEnabled();
    assertEquals("error shown", !enabled, screen.findViewById(R.id.errorTextView).getVisibility() == View.VISIBLE);
    return enabled;
  }

  @Test
  public void screensRefuseOutOfRangeAnswers() {
    // These screens are opened directly, without the earlier steps, so the gender answer is stored
    // by hand first.
    new UserRepositoryImpl().setGender(Gender.FEMALE);
    AgeActivity age = Robolectric.buildActivity(AgeActivity.class).setup().get();
    // Age 3 is refused and age 4 is accepted, which makes 4 the lowest age taken.
    type(age, R.id.textAge, "3");
    assertFalse(accepts(age, R.id.nextButton));
    type(age, R.id.textAge, "4");
    assertTrue(accepts(age, R.id.nextButton));

    HeightActivity height = Robolectric.buildActivity(HeightActivity.class).setup().get();
    // 3 ft 11 in (47 in) is refused.
    type(height, R.id.textValue, "3");
    type(height, R.id.textValue2, "11");
    assertFalse("3 ft 11 in", accepts(height, R.id.nextButtonFragment));
    // 14 inches rolls over into 4 ft 2 in (3 ft + 14 in = 50 in). The fields then read 4 and 2,
    // which the assertion joins as "42", and the 50 in height is accepted.
    type(height, R.id.textValue2, "14");
    assertEquals("4 ft 2 in", "42", ((EditText) height.findViewById(R.id.textValue)).getText().toString()
      + ((EditText) height.findViewById(R.id.textValue2)).getText());
    assertTrue(accepts(height, R.id.nextButtonFragment));

    WeightActivity weight = Robolectric.buildActivity(WeightActivity.class).setup().get();
    // 43 lb is refused and 44 lb is accepted.
    type(weight, R.id.textValue, "43");
    assertFalse("43 lb", accepts(weight, R.id.nextButtonFragment));
    type(weight, R.id.textValue, "44");
    assertTrue(accepts(weight, R.id.nextButtonFragment));
    // Next moves to the target step, where 658 lb is refused.
    tap(weight, R.id.nextButtonFragment);
    type(weight, R.id.textValue2, "658");
    assertFalse("target 658 lb", accepts(weight, R.id.nextButtonFragment));
  }

  /** A weight typed and then cleared stays cleared when the unit is switched to kilograms. */
  @Test
  public void clearedWeightStaysEmptyInOtherUnit() {
    // Gender and height are stored first, in place of the screens that come before weight.
    UserRepositoryImpl users = new UserRepositoryImpl();
    users.setGender(Gender.FEMALE);
    users.setHeightValues(5.5, HeightUnit.IN);
    WeightActivity weight = Robolectric.buildActivity(WeightActivity.class).setup().get();
    type(weight, R.id.textValue, "160");
    type(weight, R.id.textValue, "");
    // Touching the left toggle switches the unit to kilograms, and the cleared field must not be
    // refilled by the conversion.
    touch(weight, weight.findViewById(R.id.leftView));
    assertEquals("", ((EditText) weight.findViewById(R.id.textValue)).getText().toString());
  }

  @Test
  public void agreementSkipSignsOutAndAcceptGoesOn() throws Exception {
    // The looper clock is moved on one second first, as in the questionnaire test.
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class,
      new Intent().putExtra("af_signin_source", "main")).setup().get();
    signIn.findViewById(R.id.sign_in_button).performClick();
    // The Google sign-in request is answered with its own started intent as the result data.
    Intent google = shadowOf(signIn).getNextStartedActivityForResult().intent;
    shadowOf(signIn).receiveResult(google, Activity.RESULT_OK, google);
    AgreementActivity agreement = next(signIn, AgreementActivity.class);
    // Kept so the agreement screen can be built again with the same extras after the skip.
    Intent agreementIntent = agreement.getIntent();
    assertTrue(AFSignInManager.Companion.getInstance().getSignInStatus());

    // Skipping is expected to sign the user out, leave the terms not accepted and go on to the
    // gender question.
    agreement.findViewById(R.id.activityAgreementSkip).performClick();
    next(agreement, GenderActivity.class);
    assertFalse(AFSignInManager.Companion.getInstance().getSignInStatus());
    assertFalse(AFSharedPreferencesManager.getInstance().getAcceptedTermsAndConditions());

    storeAnswersWithoutTargetWeight();
    // Answers are stored before the agreement screen is built again from the kept intent.
    // Accepting then records the terms and opens Profile.
    agreement = Robolectric.buildActivity(AgreementActivity.class, agreementIntent).setup().get();
    tap(agreement, R.id.activity_agreement_fl_bottom);
    assertTrue(AFSharedPreferencesManager.getInstance().getAcceptedTermsAndConditions());
    next(agreement, ProfileActivity.class);
  }
}
