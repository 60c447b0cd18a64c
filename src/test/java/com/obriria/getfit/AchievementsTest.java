/*
 * Drives workouts through CongratsActivity and reads back which achievement types the activity
 * history holds. finish starts the screen for one workout with the given calories and seconds,
 * then waits until the total workout count has grown by one. achievements collects the history's
 * item types 5 to 8 in sorted order. The test puts three workouts straight into the totals, then
 * finishes three more, checking the list after each one.
 */
package com.obriria.getfit;

import static org.junit.Assert.assertEquals;

import com.obriria.getfit.domain.model.ActivityItem;
import com.obriria.getfit.domain.model.Program;
import com.obriria.getfit.domain.model.WorkoutData;
import com.obriria.getfit.presentation.ui.activities.CongratsActivity;
import com.obriria.getfit.storage.ActivityHistoryRepositoryImpl;
import com.obriria.getfit.storage.ProgramRepositoryImpl;
import com.obriria.getfit.storage.TotalProgressRepositoryImpl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Achievement rules: the 5th workout, 1000 calories and 100 minutes in total unlock their achievements, each level once. */
public class AchievementsTest extends AppTest {
  private final TotalProgressRepositoryImpl totals = new TotalProgressRepositoryImpl();

  private void finish(int calories, int seconds) throws Exception {
    int workouts = totals.get().getWorkouts();
    WorkoutData data = new WorkoutData(calories, 8);
    data.setTimeElapsed(seconds);
    Robolectric.buildActivity(CongratsActivity.class, CongratsActivity.newIntent(RuntimeEnvironment.getApplication(),
      data, "preview 15", System.currentTimeMillis())).setup();
    // The count rises only once the workout is saved; waiting for it keeps the next check from
    // reading the history too early.
    await(() -> totals.get().getWorkouts() == workouts + 1);
  }

  /** Achievement types in the activity history: 5 workouts, 7 calories, 8 time. */
  private static List<Integer> achievements() {
    List<Integer> types = new ArrayList<>();
    for (ActivityItem item : new ActivityHistoryRepositoryImpl(RuntimeEnvironment.getApplication()).getActivities()) {
      // Type 6 lies in the range too, so any type 6 entry would also appear and fail the list
      // comparisons.
      if (item.getActivityType() >= 5 && item.getActivityType() <= 8) types.add(item.getActivityType());
    }
    types.sort(null);
    return types;
  }

  @Test
  public void totalsUnlockAchievementsOnce() throws Exception {
    ProgramRepositoryImpl programs = previewPrograms();
    Program hiit = programs.getProgramById("preview 15");
    // Three workouts of 60 s and 10 kcal each, written directly: 3 workouts, 30 kcal, 3 min.
    // Adding 400 kcal and 3000 s gives 430 kcal and 53 min.
    for (int i = 0; i < 3; i++) totals.update(60, 10, 0, hiit);

    finish(400, 3000);
    assertEquals("4 workouts, 430 kcal, 53 min", List.of(), achievements());
    finish(600, 3000);
    // 1030 kcal passes 1000, 103 min passes 100 and the count reaches 5, so all three types appear
    // at once.
    assertEquals("5 workouts, 1030 kcal, 103 min", List.of(5, 7, 8), achievements());
    finish(50, 60);
    // More progress adds no entries, because each level is recorded once.
    assertEquals("6 workouts, 1080 kcal, 104 min", List.of(5, 7, 8), achievements());
  }
}
