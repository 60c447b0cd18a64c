package com.obriria.getfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;

import com.obriria.getfit.domain.model.DailyGoal;
import com.obriria.getfit.domain.model.Day;
import com.obriria.getfit.domain.model.Program;
import com.obriria.getfit.domain.model.ProgramStatus;
import com.obriria.getfit.presentation.ui.activities.MainActivity;
import com.obriria.getfit.storage.ProgramRepositoryImpl;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubs.ContentServer;

/** J7: two missed training days bring up the restart prompt on Main; Continue or Restart changes the program. */
public class RestartPromptTest extends PaidMainTest {
  private static final String PROMPT = "programRestartFragmentTag";

  /** Stores the active program's training days, given as days from today. */
  private static List<Long> schedule(int... offsets) {
    List<Long> days = new ArrayList<>();
    for (int offset : offsets) {
      Calendar day = Calendar.getInstance();
      day.add(Calendar.DAY_OF_YEAR, offset);
      days.add(day.getTimeInMillis());
    }
    new ProgramRepositoryImpl().setTrainingDays(days, null);
    return days;
  }

  private static Program active() throws InterruptedException {
    return onWorker(() -> new ProgramRepositoryImpl().getActiveProgram());
  }

  /** Waits for the prompt and taps one of its two buttons. */
  private static void choose(MainActivity main, int button) throws InterruptedException {
    await(() -> main.getSupportFragmentManager().findFragmentByTag(PROMPT) != null);
    idle();
    DialogFragment prompt = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(PROMPT);
    prompt.requireView().findViewById(button).performClick();
    idle();
    assertNull(main.getSupportFragmentManager().findFragmentByTag(PROMPT));
  }

  @Test
  public void missedDaysPromptContinuesOrRestarts() throws Exception {
    TrainingScheduleTest.activePersonalProgram();
    List<Long> days = schedule(-4, -2, 1); // two training days missed
    // offline at first: Main's download would replace the personal program by a new one
    MainActivity main = openMain();
    // Continue: the missed days count as done, so the prompt does not come back
    choose(main, R.id.continueProgram);
    assertEquals(days.subList(0, 2), active().getCompletedDays());
    assertFalse(new ProgramRepositoryImpl().isMissedTwoTrainingDays());

    ContentServer.start(contentPort());
    try {
      // Restart, on the next return to Main after two more missed days
      new ProgramRepositoryImpl().closeDailyGoalForActiveProgram(0, 0, Calendar.getInstance(), null);
      schedule(-3, -1, 1);
      String id = active().getId();
      long clicked = System.currentTimeMillis();
      for (int tab : new int[] {R.id.menu_bnv_activity, R.id.menu_bnv_active_workouts}) {
        Thread.sleep(250); // taps closer than 200 ms apart are dropped
        main.findViewById(tab).performClick();
        idle();
      }
      choose(main, R.id.restartProgram);
      await(() -> !main.getLoadingFragment().isAdded());
      Program restarted = active();
      assertEquals(id, restarted.getId());
      assertEquals(ProgramStatus.ACTIVE, restarted.getProgramStatus());
      assertTrue(restarted.getTrainingDays().isEmpty());
      assertTrue(restarted.getCompletedDays().isEmpty());
      assertTrue(restarted.getDateRestart() >= clicked);
      for (Day day : restarted.getDays())
        for (DailyGoal goal : day.getDailyGoals()) assertEquals(DailyGoal.Status.OPEN, goal.getStatus());
    } finally {
      ContentServer.stop();
    }
  }
}
