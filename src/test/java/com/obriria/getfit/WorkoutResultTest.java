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

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A finished HIIT workout shows its calories and time and adds them to the totals; Continue reports it done. */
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

  /** A workout whose program is not stored still shows its results, and the screen does not crash. */
  @Test
  public void unknownProgramDoesNotCrash() throws Exception {
    previewPrograms();
    List<Throwable> crashes = new CopyOnWriteArrayList<>();
    Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e)); // on a device this ends the app
    try {
      WorkoutData data = new WorkoutData(90, 5);
      data.setTimeElapsed(200);
      Intent intent = CongratsActivity.newIntent(RuntimeEnvironment.getApplication(), data, "not stored",
        System.currentTimeMillis());
      CongratsActivity screen = Robolectric.buildActivity(CongratsActivity.class, intent).setup().get();
      PaidMainTest.onWorker(() -> null); // the screen reads the program on the worker thread

      assertEquals(List.of(), crashes);
      assertEquals("90", ((TextView) screen.findViewById(R.id.caloriesTextView)).getText().toString());
    } finally {
      Thread.setDefaultUncaughtExceptionHandler(handler);
    }
  }
}
