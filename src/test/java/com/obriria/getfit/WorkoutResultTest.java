package com.obriria.getfit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.obriria.getfit.domain.model.TotalProgress;
import com.obriria.getfit.domain.model.WorkoutData;
import com.obriria.getfit.presentation.ui.activities.CongratsActivity;
import com.obriria.getfit.storage.ProgramRepositoryImpl;
import com.obriria.getfit.storage.TotalProgressRepositoryImpl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J11: a finished HIIT workout shows its calories and time and adds them to the totals; Continue reports it done. */
public class WorkoutResultTest extends AppTest {
  @Test
  public void finishedWorkoutIsAddedToTotals() throws Exception {
    ProgramRepositoryImpl programs = previewPrograms();
    TotalProgressRepositoryImpl totals = new TotalProgressRepositoryImpl();
    TotalProgress before = totals.get();

    WorkoutData data = new WorkoutData(120, 8);
    data.setTimeElapsed(300);
    Intent intent = CongratsActivity.newIntent(RuntimeEnvironment.getApplication(), data, "preview 15",
      System.currentTimeMillis());
    CongratsActivity screen = Robolectric.buildActivity(CongratsActivity.class, intent).setup().get();
    await(() -> totals.get().getSeconds() != before.getSeconds());

    assertEquals("120", ((TextView) screen.findViewById(R.id.caloriesTextView)).getText().toString());
    TotalProgress after = totals.get();
    assertEquals(before.getSeconds() + 300, after.getSeconds());
    assertEquals(before.getCalories() + 120, after.getCalories());
    assertEquals(before.getWorkouts() + 1, after.getWorkouts());

    // Continue reports the workout done; the workout screens pass it on to the daily goal that opened them
    screen.findViewById(R.id.continueButton).performClick();
    assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
  }
}
