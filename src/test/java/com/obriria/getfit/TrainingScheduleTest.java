/*
 * Checks that weekdays picked in the two quiz screens become the active program's training dates,
 * and that the calendar screen marks them. Each test seeds an active personal program, taps
 * through QuizActivity1 (how often) and QuizActivity2 (which weekdays), then reads the program
 * back from the repository. A default uncaught-exception handler, installed before each test and
 * restored after it, collects worker-thread crashes, and each test requires that list to be empty
 * at its end.
 */
package com.obriria.getfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.obriria.getfit.domain.model.CalendarData;
import com.obriria.getfit.domain.model.Program;
import com.obriria.getfit.presentation.ui.activities.CalendarActivity;
import com.obriria.getfit.presentation.ui.activities.QuizActivity1;
import com.obriria.getfit.presentation.ui.activities.QuizActivity2;
import com.obriria.getfit.presentation.ui.adapters.CalendarAdapter;
import com.obriria.getfit.storage.ProgramRepositoryImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/** How often, then which weekdays: the active program's training days are saved and the calendar marks them. */
public class TrainingScheduleTest extends AppTest {
  /**
   * Copy-on-write because worker threads add to it while the test thread reads it.
   */
  private final List<Throwable> crashes = new CopyOnWriteArrayList<>();
  /**
   * The handler in place before the test, put back afterwards.
   */
  private Thread.UncaughtExceptionHandler handler;

  /** A crash on a worker thread would end the app: record it. */
  @Before
  public void recordCrashes() {
    handler = Thread.getDefaultUncaughtExceptionHandler();
    // A worker crash is recorded instead of ending the process; the empty-list assertion then
    // turns it into a test failure.
    Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
  }

  @After
  public void restoreHandler() {
    // Restores the earlier handler so later tests in the same process get the usual behaviour
    // back.
    Thread.setDefaultUncaughtExceptionHandler(handler);
  }

  @Test
  public void weekdaysChosenInTheQuizBecomeTheCalendar() throws Exception {
    activePersonalProgram();
    rescheduleToMondayWednesdayFriday();

    Program program = new ProgramRepositoryImpl().getActiveProgram();
    List<Long> days = program.getTrainingDays();
    // Every program day must carry exactly one date.
    assertEquals(program.getDays().size(), days.size());
    Calendar day = Calendar.getInstance();
    day.setTimeInMillis(days.get(0));
    // The first date is today, which need not fall on Monday, Wednesday or Friday, so the weekday
    // check starts at the second date.
    assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), day.get(Calendar.DAY_OF_YEAR));
    // Each later date falls on a chosen weekday and is strictly later than the one before; for
    // example, starting on a Tuesday: today, Wednesday, Friday, Monday.
    for (int i = 1; i < days.size(); i++) {
      day.setTimeInMillis(days.get(i));
      assertTrue(Set.of(Calendar.MONDAY, Calendar.WEDNESDAY, Calendar.FRIDAY).contains(day.get(Calendar.DAY_OF_WEEK)));
      assertTrue(days.get(i) > days.get(i - 1));
    }

    CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
    RecyclerView grid = calendar.findViewById(R.id.calendarRecycler);
    // The adapter is set asynchronously, so the test waits for it before casting.
    await(() -> grid.getAdapter() != null);
    CalendarAdapter adapter = (CalendarAdapter) grid.getAdapter();
    int marked = 0;
    // Counts cells flagged as workouts; this must equal the number of dates, so each date is
    // marked once and nothing else is.
    for (CalendarData cell : adapter.getData()) if (cell.isWorkout()) marked++;
    assertEquals(days.size(), marked);
    // The reschedule entry stays usable after a schedule exists.
    assertTrue(calendar.findViewById(R.id.rescheduleText).isEnabled());
    assertEquals(List.of(), crashes);
  }

  /** Rescheduling a program whose stored schedule is shorter than its days keeps the past day and dates every day. */
  @Test
  public void reschedulingAShortScheduleDatesEveryDay() throws Exception {
    activePersonalProgram();
    List<Long> kept = PaidMainTest.schedule(-1); // only yesterday's workout has a date
    rescheduleToMondayWednesdayFriday();

    Program program = new ProgramRepositoryImpl().getActiveProgram();
    // Rescheduling fills the gap, so every day gets a date, not just the one stored before.
    assertEquals(program.getDays().size(), program.getTrainingDays().size());
    // The date already in the past is left unchanged at the front.
    assertEquals(kept.get(0), program.getTrainingDays().get(0));
    assertEquals(List.of(), crashes);
  }

  /** How often ("3 times a week"), then Monday, Wednesday and Friday: the weekdays screen saves and closes. */
  private void rescheduleToMondayWednesdayFriday() throws Exception {
    // Explicit intent with no extras, as a fresh start of the first quiz screen.
    QuizActivity1 often = Robolectric.buildActivity(QuizActivity1.class,
      new Intent(RuntimeEnvironment.getApplication(), QuizActivity1.class)).setup().get();
    // Picks the option that the next assertion shows means 3 days a week, then taps the bottom
    // container to continue.
    tap(often, R.id.activity_quiz_1_fl_2);
    tap(often, R.id.activity_quiz_1_bottom_container);
    Intent next = shadowOf(often).getNextStartedActivity();
    // The count travels as an extra to the weekday screen; the default 0 makes a missing extra
    // fail.
    assertEquals(3, next.getIntExtra("extra_days_of_week", 0));

    QuizActivity2 weekdays = Robolectric.buildActivity(QuizActivity2.class, next).setup().get();
    PaidMainTest.onWorker(() -> null); // the screen reads the active program on the worker thread
    idle();
    // Three clicks, matching the count of 3 passed from the first screen.
    for (int id : new int[] {R.id.monday, R.id.wednesday, R.id.friday}) weekdays.findViewById(id).performClick();
    tap(weekdays, R.id.activity_quiz_2_bottom_container);
    // Runs a worker pass again after the save tap, before waiting for the screen to finish.
    PaidMainTest.onWorker(() -> null);
    await(weekdays::isFinishing);
    // The screen finishes with RESULT_OK once the chosen days are saved.
    assertEquals(Activity.RESULT_OK, shadowOf(weekdays).getResultCode());
  }
}
