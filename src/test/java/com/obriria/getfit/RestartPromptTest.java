package com.obriria.getfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obriria.getfit.domain.model.DailyGoal;
import com.obriria.getfit.domain.model.Day;
import com.obriria.getfit.domain.model.Program;
import com.obriria.getfit.domain.model.ProgramStatus;
import com.obriria.getfit.presentation.model.ActiveWorkoutFragmentBundle;
import com.obriria.getfit.presentation.presenters.impl.ActiveWorkoutsPresenterImpl;
import com.obriria.getfit.presentation.ui.activities.MainActivity;
import com.obriria.getfit.presentation.ui.fragments.ActiveWorkoutViewPagerFragment;
import com.obriria.getfit.presentation.ui.listeners.WorkoutCardTitle;
import com.obriria.getfit.storage.ProgramRepositoryImpl;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubs.ContentServer;

/**
 * Two missed training days bring up the restart prompt on Main; Continue or Restart changes the program.
 * A program started from a later page ends, after the card animation, as the active card on page 0.
 */
public class RestartPromptTest extends PaidMainTest {
  private static final String PROMPT = "programRestartFragmentTag";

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
    activePersonalProgram();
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

  @Test
  public void startedProgramBecomesTheFirstPage() throws Exception {
    ContentServer.start(contentPort());
    try {
      MainActivity main = openMain();
      Map<Integer, Fragment> cards = ActiveWorkoutsPresenterImpl.getInstance(null).getFragments();
      await(() -> !main.getLoadingFragment().isAdded() && !new ProgramRepositoryImpl().isPreviewProgram());
      int last = cards.size() - 1; // the last card that starts at once (the post-pregnancy one asks first)
      while (((WorkoutCardTitle) cards.get(last)).getProgramId().contains("pregnancy")) last--;
      ViewPager pager = main.findViewById(R.id.active_workouts_vp);
      pager.setCurrentItem(last); // the user swipes to that card
      idle();
      Fragment card = cards.get(last);
      String id = ((WorkoutCardTitle) card).getProgramId();
      card.requireView().findViewById(R.id.fragment_vp_inactive_btn_start).performClick();
      for (int i = 0; i < 40; i++) { // the card animations, then the reload on the worker thread
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Thread.sleep(20);
      }
      assertEquals(id, onWorker(() -> new ProgramRepositoryImpl().getActiveProgram().getId()));
      idle();
      assertEquals(0, pager.getCurrentItem());
      assertTrue(cards.get(0) instanceof ActiveWorkoutViewPagerFragment);
      ActiveWorkoutFragmentBundle shown = cards.get(0).getArguments().getParcelable("fragment_active_bundle");
      assertEquals(id, shown.getProgramId());
    } finally {
      ContentServer.stop();
    }
  }
}
