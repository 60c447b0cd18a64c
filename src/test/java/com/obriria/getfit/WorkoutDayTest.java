/*
 * Tests the workout day screen and the exercise player it opens, using a personal program fetched
 * from the local content server before each test. openDay downloads the program list, runs the
 * personal-program interactor to save an active program, takes the first day that has exercises,
 * and opens WorkoutDayActivity once Start is enabled. runVoiceDownload binds a service instance
 * built by hand and feeds it the start intent that Start sends; startWorkout, openCountdown and
 * openPlayer build on each other to reach the countdown and then the first exercise. The player
 * tests pause the Choreographer and move the main looper clock in 100 ms steps so timers and
 * frames run in a fixed order. stopServer undoes that pause and stops the server.
 */
package com.obriria.getfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.obriria.getfit.domain.executor.impl.ThreadExecutor;
import com.obriria.getfit.domain.interactors.GetPersonalProgramInteractor;
import com.obriria.getfit.domain.interactors.impl.GetPersonalProgramInteractorImpl;
import com.obriria.getfit.domain.model.Day;
import com.obriria.getfit.domain.model.Program;
import com.obriria.getfit.domain.model.ProgramStatus;
import com.obriria.getfit.domain.model.Workout;
import com.obriria.getfit.domain.model._Exercise;
import com.obriria.getfit.domain.model.Play;
import com.obriria.getfit.domain.model.WorkoutData;
import com.obriria.getfit.presentation.ui.activities.CongratsActivity;
import com.obriria.getfit.presentation.ui.fragments.PauseFragment;
import com.obriria.getfit.presentation.ui.activities.ExerciseActivity;
import com.obriria.getfit.presentation.ui.activities.WorkoutDayActivity;
import com.obriria.getfit.storage.ProgramRepositoryImpl;
import com.obriria.getfit.storage.UserRepositoryImpl;
import com.obriria.getfit.storage.prefs.ETagManager;
import com.obriria.getfit.sync.VoiceDownloadingService;
import com.obriria.getfit.threading.MainThreadImpl;

import com.obriria.network.manager.NoInternetDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.ContentServer;

/** A day of the downloaded personal program lists its exercises; Start fetches its voices and opens the player. */
public class WorkoutDayTest extends AppTest {
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * The first day's workout that has exercises, set in openDay.
   */
  private Workout workout;
  /**
   * Kept so a test can destroy the day screen and check that it unbinds.
   */
  private ActivityController<WorkoutDayActivity> dayController;
  private WorkoutDayActivity day;
  /**
   * The player's controller, set in openCountdown and used by turn for configuration changes.
   */
  private ActivityController<ExerciseActivity> controller;

  @Before
  public void openDay() throws Exception {
    // Registers Picasso's content provider, from which Picasso takes its context; Robolectric
    // creates no providers by itself.
    Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    ContentServer.start(contentPort());
    UserRepositoryImpl users = storeAnswers();
    ProgramRepositoryImpl programs = new ProgramRepositoryImpl();
    downloadProgramList();
    List<String> done = new ArrayList<>();
    // Saves the program as ACTIVE; the success callback adds "program" and a failure adds its
    // message, so a failing assertion shows the reason.
    new GetPersonalProgramInteractorImpl(ThreadExecutor.getInstance(), MainThreadImpl.Companion.getInstance(),
      users.getTutorialAnswersForUser(), programs, users, new ETagManager(app),
      new GetPersonalProgramInteractor.Callback() {
        public void onDataSuccessfullySaved() { done.add("program"); }
        public void onDataSaveFailure(String msg) { done.add(msg); }
      }, ProgramStatus.ACTIVE).execute();
    await(() -> !done.isEmpty());
    assertEquals(List.of("program"), done);
    Program program = programs.getPersonalProgram();
    // Keeps the first day whose workout has exercises; if there is none, workout stays null and
    // the intent below throws.
    for (Day d : program.getDays()) {
      if (workout == null && d.getWorkout() != null && !d.getWorkout().getExercises().isEmpty()) workout = d.getWorkout();
    }
    dayController = Robolectric.buildActivity(WorkoutDayActivity.class,
      WorkoutDayActivity.intent(app, program.getId(), workout.getId(), workout.getTitle())).setup().visible();
    day = dayController.get();
    // Start is enabled only when the day is ready, so the tests wait for it.
    await(() -> day.findViewById(R.id.workout_day_btn_start_workout).isEnabled());
  }

  @After
  public void stopServer() {
    ContentServer.stop();
    // The paused flag is static, so it is reset here or it would carry into later tests.
    ShadowChoreographer.setPaused(false);
  }

  private static String texts(View view) {
    // A TextView gives its text followed by '|'; groups join their children's output depth-first,
    // and other views add nothing.
    if (view instanceof TextView) return ((TextView) view).getText() + "|";
    StringBuilder all = new StringBuilder();
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
    }
    return all.toString();
  }

  /** Taps Start and runs the voice download the app starts (started and bound, as the system would). */
  private VoiceDownloadingService runVoiceDownload() throws InterruptedException {
    // Built by hand and registered as the bound service, so the day's bindService reaches this
    // same instance.
    VoiceDownloadingService service = Robolectric.buildService(VoiceDownloadingService.class).create().get();
    shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VoiceDownloadingService.class),
      service.onBind(null));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // Start ignores taps in its first 2 s
    day.findViewById(R.id.workout_day_btn_start_workout).performClick();
    Intent[] started = new Intent[1];
    await(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
    // Calls onStartCommand on that instance directly, so one object does both the bound and the
    // started work.
    service.onStartCommand(started[0], 0, 1);
    return service;
  }

  /** Returns the intent of the screen that Start opens. */
  private Intent startWorkout() throws InterruptedException {
    runVoiceDownload();
    Intent[] next = new Intent[1];
    // The day opens the next screen only after the download, so the test waits for it.
    await(() -> (next[0] = shadowOf(day).getNextStartedActivity()) != null);
    assertNotNull("the next screen opens", next[0]);
    return next[0];
  }

  private static void tap(View button) {
    // A click on a disabled view does nothing, so this fails early instead of at a later, less
    // clear check.
    assertTrue("enabled", button.isEnabled());
    button.performClick();
  }

  /** Lets time pass on the main looper's clock, in small steps as frames and timers come. */
  private static void idleFor(int millis) {
    // Rounds up to whole steps: 3200 ms gives 32 steps, and 150 ms gives 2 steps, so 200 ms.
    for (int t = 0; t < millis; t += 100) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
  }

  private static String title(ExerciseActivity player) {
    return ((TextView) player.findViewById(R.id.layout_exercise_tv_exercise_title)).getText().toString();
  }

  /** Seconds of an exercise's plays (preview, play, pause), as the player times them. */
  private static int seconds(_Exercise exercise) {
    int total = 0;
    // Adds every play's duration; callers multiply the sum by 1000 for milliseconds.
    for (Play play : exercise.getPlays()) total += play.getDuration();
    return total;
  }

  @Test
  public void dayListsExercisesAndStartOpensThePlayer() throws Exception {
    int count = workout.getExercises().size();
    // The label reads "<count> exercises", for example "2 exercises".
    assertEquals(count + " exercises", ((TextView) day.findViewById(R.id.workout_day_tv_exercise_count)).getText().toString());
    String rows = texts(day.findViewById(R.id.workout_day_rv));
    for (_Exercise exercise : workout.getExercises()) assertTrue(rows, rows.contains(exercise.getTitle()));

    Intent next = startWorkout();
    assertEquals(ExerciseActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(workout.getId(), next.getStringExtra(WorkoutDayActivity.EXTRA_WORKOUT_ID));
    File voices = new File(app.getFilesDir(), "voices");
    // The voice-go clip is among the files downloaded before the player opens.
    assertTrue(new File(voices, "voice-go.mp3").length() > 0);

    dayController.pause().stop().destroy();
    // Destroying the day releases its binding to the voice service.
    assertTrue("the voice service is unbound", shadowOf(app).getBoundServiceConnections().isEmpty());
  }

  /** A voice download that fails (content server gone) reports through the bound service: no player, Start again. */
  @Test
  public void failedVoiceDownloadShowsNoInternetAndKeepsTheDay() throws Exception {
    // With the server stopped first, every voice request fails.
    ContentServer.stop();
    VoiceDownloadingService service = runVoiceDownload();
    await(() -> day.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof NoInternetDialog));
    assertTrue(day.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof NoInternetDialog));
    // Start stays enabled so the user can try again, and no player is opened.
    assertTrue(day.findViewById(R.id.workout_day_btn_start_workout).isEnabled());
    assertNull(shadowOf(day).getNextStartedActivity());
    // The service stops itself after the failure.
    assertTrue(shadowOf(service).isStoppedBySelf());
  }

  /** Opens the player from Start; its 3 s countdown begins. */
  private ExerciseActivity openCountdown() throws InterruptedException {
    Intent intent = startWorkout();
    ShadowChoreographer.setPaused(true); // the player's animation frames wait for the clock instead of moving it on
    controller = Robolectric.buildActivity(ExerciseActivity.class, intent).setup().visible();
    ExerciseActivity player = controller.get();
    // The countdown is shown right after setup, before any time passes.
    assertNotNull(player.getSupportFragmentManager().findFragmentByTag("CountdownFragment"));
    return player;
  }

  /** Opens the player from Start and lets its 3 s countdown run out. */
  private ExerciseActivity openPlayer() throws InterruptedException {
    ExerciseActivity player = openCountdown();
    // 3200 ms covers the 3 s countdown with 200 ms to spare; the pending transactions then apply
    // the countdown's removal.
    idleFor(3200);
    player.getSupportFragmentManager().executePendingTransactions();
    assertNull(player.getSupportFragmentManager().findFragmentByTag("CountdownFragment"));
    return player;
  }

  /** Player rules: a tapped row jumps to its exercise; reaching the end with nothing exercised closes without results. */
  @Test
  public void jumpThenSkipWithoutExercisingClosesWithoutResults() throws Exception {
    ExerciseActivity player = openPlayer();
    idleFor(1000);
    RecyclerView list = player.findViewById(R.id.layout_exercise_rv);
    // Taps the row at position 1, so the player should jump to the second exercise.
    list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_exercise_root).performClick();
    idleFor(1000);
    assertEquals(workout.getExercises().get(1).getTitle(), title(player));
    // Skip on that exercise reaches the end; nothing was exercised, so the result is
    // RESULT_CANCELED and Congrats is not opened.
    tap(player.findViewById(R.id.layout_exercise_btn_skip));
    idleFor(100);
    assertTrue(player.isFinishing());
    assertEquals(Activity.RESULT_CANCELED, shadowOf(player).getResultCode());
    assertNull(shadowOf(player).getNextStartedActivity());
  }

  /** Back during the countdown, before the video player exists, pauses; Continue and the countdown's end go on. */
  @Test
  public void backDuringTheCountdownPausesAndTheWorkoutGoesOn() throws Exception {
    List<_Exercise> exercises = workout.getExercises();
    ExerciseActivity player = openCountdown();
    idleFor(1000);
    // Back 1 s into the countdown.
    player.onBackPressed();
    player.getSupportFragmentManager().executePendingTransactions();
    PauseFragment pause = (PauseFragment) player.getSupportFragmentManager().findFragmentByTag("PauseFragment");
    assertNotNull(pause);
    pause.requireView().findViewById(R.id.dialog_workout_day_btn_continue).performClick();
    // The clock did not move while paused, so 1000 ms before Back and 2200 ms after Continue
    // together cover the 3 s countdown with 200 ms to spare.
    idleFor(2200);
    player.getSupportFragmentManager().executePendingTransactions();
    assertNull(player.getSupportFragmentManager().findFragmentByTag("CountdownFragment"));
    assertNull(player.getSupportFragmentManager().findFragmentByTag("PauseFragment"));
    assertEquals(exercises.get(0).getTitle(), title(player));
    // The first exercise's plays plus 2 s of margin brings on the second.
    idleFor(seconds(exercises.get(0)) * 1000 + 2000);
    assertEquals(exercises.get(1).getTitle(), title(player));
  }

  /** Turns the player as a user turns the phone; the same screen handles it. */
  private void turn(String qualifiers) {
    RuntimeEnvironment.setQualifiers(qualifiers);
    // The same instance must handle the change; playerRunsTheWorkoutToCongrats checks that with
    // assertSame.
    controller.configurationChange();
    idle();
  }

  /**
   * Countdown, an exercise timed to the next (turned to landscape and back on the way), pause (the clock stops,
   * also after the voiceover panel was opened and closed), skip, and the end opens Congrats.
   */
  @Test
  public void playerRunsTheWorkoutToCongrats() throws Exception {
    List<_Exercise> exercises = workout.getExercises();
    // Exactly two exercises, so skipping the second ends the workout.
    assertEquals(2, exercises.size());
    ExerciseActivity player = openPlayer();
    assertEquals(exercises.get(0).getTitle(), title(player));
    turn("+land");
    turn("+port");
    assertSame(player, controller.get());
    assertEquals(exercises.get(0).getTitle(), title(player));
    assertEquals(2, ((RecyclerView) player.findViewById(R.id.layout_exercise_rv)).getAdapter().getItemCount());

    // the first exercise runs on its own to the second, within its plays' time and a little
    idleFor(seconds(exercises.get(0)) * 1000 - 1000);
    // One second before its plays end, the first exercise is still showing; 3 s later the second
    // is.
    assertEquals(exercises.get(0).getTitle(), title(player));
    idleFor(3000);
    assertEquals(exercises.get(1).getTitle(), title(player));

    idleFor(1000);
    // Opens and cancels the voiceover panel twice, so the pause check below also covers that path.
    for (int i = 0; i < 2; i++) {
      tap(player.findViewById(R.id.layout_exercise_btn_voiceover));
      idleFor(500);
      ((DialogFragment) player.getSupportFragmentManager().findFragmentByTag("VoiceoverFragment")).getDialog().cancel();
      idleFor(500);
    }
    tap(player.findViewById(R.id.layout_exercise_btn_pause_play));
    player.getSupportFragmentManager().executePendingTransactions();
    PauseFragment pause = (PauseFragment) player.getSupportFragmentManager().findFragmentByTag("PauseFragment");
    assertNotNull(pause);
    // Waits longer than the whole second exercise plus 5 s; the same title and no Congrats show
    // the clock stood still.
    idleFor(seconds(exercises.get(1)) * 1000 + 5000);
    assertEquals(exercises.get(1).getTitle(), title(player));
    assertNull(shadowOf(player).getNextStartedActivity());

    pause.requireView().findViewById(R.id.dialog_workout_day_btn_continue).performClick();
    idleFor(1000);
    // Skipping the last exercise after Continue ends the workout and opens Congrats.
    tap(player.findViewById(R.id.layout_exercise_btn_skip));
    idleFor(100);
    Intent congrats = shadowOf(player).getNextStartedActivity();
    assertEquals(CongratsActivity.class.getName(), congrats.getComponent().getClassName());
    WorkoutData data = congrats.getParcelableExtra("DATA_KEY");
    // Only the first exercise ran to its end; the second was cut short by skip, so the count is 1.
    assertEquals(1, data.getActiveExerciseCount());
    assertEquals(player.getIntent().getStringExtra("extra_program_id"), data.getProgramId());
    int kcal = data.getCaloriesBurned(); // about 30 s of exercise for 72 kg
    // A loose range around the expected value, so small timing steps do not fail the test.
    assertTrue(kcal + " kcal", kcal >= 4 && kcal <= 10);
  }
}
