/*
 * Drives the main screen under Robolectric, mostly against a local content server that each
 * download test starts on contentPort() and stops in a finally block, so no later test finds it
 * running. The card helper searches the decor view tree for a title and row scrolls the Workouts
 * RecyclerView before it takes a holder. Repository reads such as stored and getActiveProgram go
 * through onWorker. firstCard rebuilds the presenter's fragment list, so each change that schedule
 * makes to the day offsets from today is read again.
 */
package com.obriria.getfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.obriria.getfit.domain.model.Program;
import com.obriria.getfit.event.FinishActiveProgramEvent;
import com.obriria.getfit.presentation.model.ActiveWorkoutFragmentBundle;
import com.obriria.getfit.presentation.presenters.ActiveWorkoutsPresenter;
import com.obriria.getfit.presentation.presenters.impl.ActiveWorkoutsPresenterImpl;
import com.obriria.getfit.presentation.ui.activities.BodyPartsWorkoutListActivity;
import com.obriria.getfit.presentation.ui.activities.MainActivity;
import com.obriria.getfit.presentation.ui.activities.PostPregnancyProgramStartActivity;
import com.obriria.getfit.presentation.ui.activities.WorkoutDayActivity;
import com.obriria.getfit.presentation.ui.fragments.ActiveWorkoutViewPagerFragment;
import com.obriria.getfit.presentation.ui.fragments.InactiveWorkoutViewPagerFragment;
import com.obriria.getfit.storage.ActivityHistoryRepositoryImpl;
import com.obriria.getfit.storage.ProgramRepositoryImpl;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;

import stubs.ContentServer;

/**
 * The downloaded programs show as cards; starting one makes it active; fast workouts and body parts open their
 * screens. The active card follows the schedule: today's training day, a free day, the end of the program.
 */
public class WorkoutsHomeTest extends PaidMainTest {

  /** The shown card titled so (a card of a replaced pager may linger in the views). */
  private static View card(View view, String title) {
    // Returns the title view's parent as the card; the isAdded check on the owning fragment is
    // what skips the leftover titles.
    if (view.getId() == R.id.fragment_vp_inactive_tv_title && title.equals(((TextView) view).getText().toString())
      && FragmentManager.findFragment(view).isAdded()) return (View) view.getParent();
    // Depth-first search in child order: the loop runs only for a ViewGroup, so a leaf that does
    // not match falls through to null and the first match found wins.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      View found = card(((ViewGroup) view).getChildAt(i), title);
      if (found != null) return found;
    }
    return null;
  }

  /**
   * Linear search by exact title that gives null when nothing matches; it reads the repository
   * directly, so the tests call it inside onWorker.
   */
  private static Program stored(String title) {
    for (Program program : new ProgramRepositoryImpl().getAll()) if (program.getTitle().equals(title)) return program;
    return null;
  }

  /** The row of the Workouts list at position, scrolled into view. */
  private static View row(RecyclerView list, int position) {
    // findViewHolderForAdapterPosition gives null for a position that is not laid out, so the
    // scroll and the idle() that lets layout run must come first.
    list.scrollToPosition(position);
    idle();
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  @Test
  public void downloadedProgramStartsAndFastWorkoutsOpen() throws Exception {
    ContentServer.start(contentPort());
    try {
      // the download waits on the worker, so the dialog is seen before it can end
      CountDownLatch download = new CountDownLatch(1);
      MainActivity main = openMain(() -> holdWorker(download));
      View root = main.getWindow().getDecorView();
      // the loading dialog stays until the downloaded programs replace the preview cards
      assertTrue(main.getLoadingFragment().isAdded());
      // Releasing the latch lets the held download run; await then polls until the dialog is gone
      // and the downloaded card is shown.
      download.countDown();
      await(() -> !main.getLoadingFragment().isAdded() && card(root, "Bikini-Ready Program") != null);
      assertFalse(main.getLoadingFragment().isAdded());
      View card = card(root, "Bikini-Ready Program");
      card.findViewById(R.id.fragment_vp_inactive_btn_start).performClick();
      // The active program is read through onWorker and must carry the downloaded program's id,
      // not its title.
      assertEquals("female-bikini-ready", onWorker(() -> new ProgramRepositoryImpl().getActiveProgram().getId()));

      RecyclerView list = main.findViewById(R.id.fragment_active_workouts_rv);
      // Position 3 must be the HIIT fast-workout row, as the stored("HIIT") checks below expect.
      row(list, 3).findViewById(R.id.item_active_workouts_cv_root).performClick();
      Intent hiit = shadowOf(main).getNextStartedActivity();
      assertEquals(WorkoutDayActivity.class.getName(), hiit.getComponent().getClassName());
      Program stored = onWorker(() -> stored("HIIT"));
      // The intent must name the stored HIIT program and the workout of its first day.
      assertEquals(stored.getId(), hiit.getStringExtra("extra_program_id"));
      assertEquals(stored.getDays().get(0).getWorkout().getId(), hiit.getStringExtra(WorkoutDayActivity.EXTRA_WORKOUT_ID));

      // Position 6 must be the body-parts row, whose card opens the list for the stored Arms &
      // Breast program.
      row(list, 6).findViewById(R.id.fragment_body_parts_cv_root).performClick();
      Intent bodyPart = shadowOf(main).getNextStartedActivity();
      assertEquals(BodyPartsWorkoutListActivity.class.getName(), bodyPart.getComponent().getClassName());
      assertEquals(onWorker(() -> stored("Arms & Breast").getId()), bodyPart.getStringExtra("extra_program_id"));
    } finally {
      ContentServer.stop();
    }
  }

  /** The Workouts list reads the downloaded program list once it is stored: its body parts are the downloaded ones. */
  @Test
  public void downloadedListReachesTheWorkoutsList() throws Exception {
    ContentServer.start(contentPort());
    try {
      storeAnswers();
      downloadProgramList();
      // A one-element array holds the id, because a lambda cannot assign a local variable.
      String[] shown = new String[1];
      // Binding position 0 after downloadProgramList must report the downloaded Arms & Breast id,
      // showing that the list was refreshed from storage.
      ActiveWorkoutsPresenterImpl.getInstance(null).bindBodyPartWorkoutsByPosition(0, (days, title, gender, id) -> {
        shown[0] = id;
        return null;
      });
      assertEquals(onWorker(() -> stored("Arms & Breast").getId()), shown[0]);
    } finally {
      ContentServer.stop();
    }
  }

  /** The program chosen on the post-pregnancy screen is made active once; later tab switches leave it alone. */
  @Test
  public void postPregnancyProgramStartsOnce() throws Exception {
    ContentServer.start(contentPort());
    try {
      MainActivity main = openMain();
      View root = main.getWindow().getDecorView();
      await(() -> !main.getLoadingFragment().isAdded() && card(root, "Post-Pregnancy Program") != null);
      // This card opens a chooser screen and does not make the program active at once; the test
      // builds that screen itself and hands its result back to main with receiveResult.
      card(root, "Post-Pregnancy Program").findViewById(R.id.fragment_vp_inactive_btn_start).performClick();
      Intent choose = shadowOf(main).getNextStartedActivity();
      PostPregnancyProgramStartActivity screen = Robolectric.buildActivity(PostPregnancyProgramStartActivity.class, choose).setup().get();
      // The option tapped here sets the chooser result that must lead to female-post-pregnancy
      // becoming active.
      tap(screen, R.id.activity_post_preg_start_fl_2);
      shadowOf(main).receiveResult(choose, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
      idle();
      assertEquals("female-post-pregnancy", onWorker(() -> new ProgramRepositoryImpl().getActiveProgram().getId()));

      // Moves the training days into the past before the tab switches below make the Workouts list
      // read the programs again.
      schedule(-3, -2, -1);
      BottomNavigationView tabs = main.findViewById(R.id.activity_main_bnv);
      for (int tab : new int[] {R.id.menu_bnv_activity, R.id.menu_bnv_active_workouts}) {
        // Waits 250 ms before each tab selection; idle() then runs the main looper so the switch
        // takes effect.
        Thread.sleep(250);
        tabs.setSelectedItemId(tab);
        idle();
      }
      // Counts the history entries titled Post-Pregnancy Program; a second activation during the
      // tab switches would make this 2.
      long started = onWorker(() -> new ActivityHistoryRepositoryImpl(main.getApplication()).getActivities().stream()
        .filter(item -> "Post-Pregnancy Program".equals(item.getTitle())).count());
      assertEquals(1, started);
    } finally {
      ContentServer.stop();
    }
  }

  /** The active program's card, as the Workouts list builds it after reading the programs again. */
  private static ActiveWorkoutFragmentBundle firstCard(ActiveWorkoutsPresenter presenter, Class<?> state, String id) {
    // Clearing the list first keeps fragments from an earlier call out of it, so get(0) is the
    // card built from this read.
    presenter.clearFragmentList();
    presenter.getPrograms();
    presenter.updateFragments();
    Fragment card = presenter.getFragments().get(0);
    assertEquals(state, card.getClass());
    // Both card classes carry their bundle under fragment_active_bundle, and its program id must
    // be the active program's id.
    ActiveWorkoutFragmentBundle bundle = card.getArguments().getParcelable("fragment_active_bundle");
    assertEquals(id, bundle.getProgramId());
    return bundle;
  }

  @Test
  public void activeCardFollowsTheSchedule() throws Exception {
    activePersonalProgram();
    Program program = new ProgramRepositoryImpl().getActiveProgram();
    int count = program.getDays().size();
    int[] offsets = new int[count];
    ActiveWorkoutsPresenter presenter = ActiveWorkoutsPresenterImpl.getInstance(null);

    // Offsets run -2, 0, 2, …, so day index 1 falls on today; with 4 days they are -2, 0, 2 and 4.
    for (int i = 0; i < count; i++) offsets[i] = 2 * i - 2; // today is the second day
    schedule(offsets);
    ActiveWorkoutFragmentBundle today = firstCard(presenter, ActiveWorkoutViewPagerFragment.class, program.getId());
    assertEquals("Day 2", today.getDayTitle());
    int goal = 0;
    while (!program.getDays().get(1).getDailyGoals().get(goal).getTitle().equals("complete_workout")) goal++;
    ((ActiveWorkoutViewPagerFragment.DailyGoalsClickListener) presenter).onDailyGoalClick(goal, Calendar.getInstance());
    Program closed = onWorker(() -> new ProgramRepositoryImpl().getActiveProgram());
    assertTrue(presenter.isTodayCompletedTrainingDay(closed));
    assertEquals(2, presenter.getLastCompletedDayNumber(closed));

    // Offsets -1, 1, 3, … leave no training day on today, so the card becomes a Free Day with two
    // daily goals.
    for (int i = 0; i < count; i++) offsets[i] = 2 * i - 1; // today falls between two training days
    schedule(offsets);
    ActiveWorkoutFragmentBundle free = firstCard(presenter, ActiveWorkoutViewPagerFragment.class, program.getId());
    assertEquals("Free Day", free.getDayTitle());
    assertEquals(2, free.getDailyGoals().size());

    // Offsets -count through -1 put every day in the past; with 4 days they are -4, -3, -2 and -1.
    // The card turns inactive and a sticky FinishActiveProgramEvent names the program.
    for (int i = 0; i < count; i++) offsets[i] = i - count; // the schedule is over
    schedule(offsets);
    firstCard(presenter, InactiveWorkoutViewPagerFragment.class, program.getId());
    // removeStickyEvent both returns the event and clears it, so it does not carry over into later
    // tests.
    FinishActiveProgramEvent finished = EventBus.getDefault().removeStickyEvent(FinishActiveProgramEvent.class);
    assertEquals(List.of(program.getId()), finished.getProgramIds());
  }
}
