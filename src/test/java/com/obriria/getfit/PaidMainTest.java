package com.obriria.getfit;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.obriria.db.shared.preferences.AFSharedPreferencesManager;
import com.obriria.getfit.domain.executor.impl.ThreadExecutor;
import com.obriria.getfit.domain.interactors.base.AbstractInteractor;
import com.obriria.getfit.presentation.ui.activities.MainActivity;
import com.obriria.getfit.presentation.ui.activities.SplashActivity;
import com.obriria.getfit.storage.ProgramRepositoryImpl;
import com.obriria.getfit.storage.prefs.SharedPreferencesManager;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

/** A subscriber's app (the store stand-in paid from the start) whose tests open Main as the splash does. */
@Config(application = PaywallTest.PaidApp.class)
public abstract class PaidMainTest extends AppTest {
  static final List<ActivityController<MainActivity>> opened = new ArrayList<>();

  /** Closes the Main screens a test opened, so they leave the event bus. */
  @After
  public void closeMain() {
    for (ActivityController<MainActivity> main : opened) main.pause().stop().destroy();
    opened.clear();
    idle();
  }

  /** A returning user who skipped sign-in and finished the tutorial: the splash opens Main, as the app does. */
  static MainActivity openMain() throws Exception {
    return openMain(() -> { });
  }

  /** As openMain(), running beforeMain once the splash has chosen Main. */
  static MainActivity openMain(Runnable beforeMain) throws Exception {
    Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    storeAnswers();
    new SharedPreferencesManager(RuntimeEnvironment.getApplication()).tutorialComplete(true);
    AFSharedPreferencesManager.getInstance().putUserSkipperSignIn(true);
    Intent next = nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    beforeMain.run();
    ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
    opened.add(main);
    return main.get();
  }

  /** Reads on the app's worker thread, after the downloads and writes queued there. */
  static <T> T onWorker(Supplier<T> read) throws InterruptedException {
    AtomicReference<T> result = new AtomicReference<>();
    CountDownLatch done = new CountDownLatch(1);
    ThreadExecutor.getInstance().execute(new AbstractInteractor(ThreadExecutor.getInstance(), null) {
      @Override
      public void run() {
        result.set(read.get());
        done.countDown();
      }
    });
    await(() -> done.getCount() == 0);
    return result.get();
  }

  /** Holds the app's worker thread, and so the downloads queued on it, until the latch is counted down. */
  static void holdWorker(CountDownLatch hold) {
    ThreadExecutor.getInstance().execute(new AbstractInteractor(ThreadExecutor.getInstance(), null) {
      @Override
      public void run() {
        try {
          hold.await();
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
        }
      }
    });
  }

  /** Stores the active program's training days, given as days from today. */
  static List<Long> schedule(int... offsets) {
    List<Long> days = new ArrayList<>();
    for (int offset : offsets) {
      Calendar day = Calendar.getInstance();
      day.add(Calendar.DAY_OF_YEAR, offset);
      days.add(day.getTimeInMillis());
    }
    new ProgramRepositoryImpl().setTrainingDays(days, null);
    return days;
  }
}
