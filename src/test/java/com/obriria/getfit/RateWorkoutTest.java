package com.obriria.getfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obriria.getfit.presentation.ui.activities.ChooseWorkoutIntensityActivity;
import com.obriria.getfit.presentation.ui.activities.IncreaseWorkoutIntensityActivity;
import com.obriria.getfit.presentation.ui.activities.RateYourWorkoutActivity;
import com.obriria.getfit.presentation.ui.activities.RestoredLastWorkoutActivity;
import com.obriria.getfit.presentation.ui.activities.TellUsHowYouFeelActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The rating screens route by the answers: low ratings offer more intensity or rest, high ones close. */
public class RateWorkoutTest extends AppTest {
  private static <T extends AppCompatActivity> T open(Class<T> type) {
    T screen = Robolectric.buildActivity(type).setup().get();
    idle();
    return screen;
  }

  private static View part(AppCompatActivity screen, int container) {
    return screen.getSupportFragmentManager().findFragmentById(container).requireView();
  }

  /** Lifts a finger over the n-th (0-based) of the five slots of a rating row 500 px wide. */
  private static void rate(AppCompatActivity screen, int container, int n) {
    View row = part(screen, container);
    row.layout(0, 0, 500, 100);
    row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, n * 100 + 50, 50, 0));
  }

  private static String started(IntentForResult request) {
    return request.intent.getComponent().getClassName();
  }

  @Test
  public void ratingsRouteToIntensityRestOrDone() {
    // Enjoyed (4 stars) but effortless: more intensity is offered.
    RateYourWorkoutActivity rate = open(RateYourWorkoutActivity.class);
    View next = part(rate, R.id.nextButton);
    rate(rate, R.id.topRate, 3);
    assertFalse("Next waits for both ratings", next.isEnabled());
    rate(rate, R.id.bottomRate, 0);
    assertTrue(next.isEnabled());
    next.performClick();
    IntentForResult increase = shadowOf(rate).getNextStartedActivityForResult();
    assertEquals(IncreaseWorkoutIntensityActivity.class.getName(), started(increase));

    IncreaseWorkoutIntensityActivity more = open(IncreaseWorkoutIntensityActivity.class);
    part(more, R.id.topItem).performClick();
    part(more, R.id.menuContainer).performClick();
    assertEquals(ChooseWorkoutIntensityActivity.class.getName(), started(shadowOf(more).getNextStartedActivityForResult()));

    // Enjoyed and challenging: done, no further screen.
    RateYourWorkoutActivity good = open(RateYourWorkoutActivity.class);
    rate(good, R.id.topRate, 4);
    rate(good, R.id.bottomRate, 3);
    while (shadowOf(good).getNextStartedActivity() != null) continue; // the app-wide record of started screens
    part(good, R.id.nextButton).performClick();
    assertNull(shadowOf(good).getNextStartedActivity());
    assertEquals(Activity.RESULT_OK, shadowOf(good).getResultCode());

    // Poor sleep: the last workout's options; taking a rest cancels.
    TellUsHowYouFeelActivity feel = open(TellUsHowYouFeelActivity.class);
    rate(feel, R.id.topRate, 0);
    rate(feel, R.id.bottomRate, 3);
    part(feel, R.id.nextButton).performClick();
    IntentForResult restored = shadowOf(feel).getNextStartedActivityForResult();
    assertEquals(RestoredLastWorkoutActivity.class.getName(), started(restored));
    RestoredLastWorkoutActivity rest = open(RestoredLastWorkoutActivity.class);
    part(rest, R.id.topItem).performClick();
    part(rest, R.id.buttonContainer).performClick();
    assertEquals(Activity.RESULT_CANCELED, shadowOf(rest).getResultCode());
    shadowOf(feel).receiveResult(restored.intent, Activity.RESULT_CANCELED, null);
    assertTrue("a rest closes the rating too", feel.isFinishing());
  }

  /** A finger dragged past the left edge of the numbers row chooses the first number. */
  @Test
  public void touchLeftOfTheNumbersChoosesTheFirst() {
    RateYourWorkoutActivity rate = open(RateYourWorkoutActivity.class);
    rate(rate, R.id.topRate, 4);
    rate(rate, R.id.bottomRate, -2); // lifted one and a half slots left of the row
    TextView description = part(rate, R.id.bottomRate).findViewById(R.id.descriptionText);
    assertEquals(rate.getString(R.string.effortless), description.getText().toString());
    assertTrue(part(rate, R.id.nextButton).isEnabled());
  }
}
