package com.obriria.getfit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.firebase.FirebaseApp;
import com.obriria.getfit.domain.executor.impl.ThreadExecutor;
import com.obriria.getfit.domain.interactors.GetFitnessInteractor;
import com.obriria.getfit.domain.interactors.GetPersonalProgramInteractor;
import com.obriria.getfit.domain.interactors.impl.GetFitnessInteractorImpl;
import com.obriria.getfit.domain.interactors.impl.GetPersonalProgramInteractorImpl;
import com.obriria.getfit.domain.model.ActivityType;
import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.domain.model.GoalType;
import com.obriria.getfit.domain.model.HeightUnit;
import com.obriria.getfit.domain.model.ProgramStatus;
import com.obriria.getfit.domain.model.WeightUnit;
import com.obriria.getfit.storage.ProgramRepositoryImpl;
import com.obriria.getfit.storage.UserRepositoryImpl;
import com.obriria.getfit.storage.VideoRepositoryImpl;
import com.obriria.getfit.storage.VoiceRepositoryImpl;
import com.obriria.getfit.storage.prefs.ETagManager;
import com.obriria.getfit.threading.MainThreadImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import io.realm.Realm;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubs.ContentServer;
import stubs.Store;

/**
 * Runs a test in the app (GetFitApplication, from the manifest) under Robolectric. Robolectric keeps static state
 * between tests, so Firebase apps are cleared and the app's Realm data dropped, as on a fresh install (the SDK's
 * singletons and their "AFManager.realm" stay, as they do for the process).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {
  @After
  public void clearFirebase() {
    FirebaseApp.clearInstancesForTest();
  }

  /** Only test code sets the store stand-in to paid; each test starts unpaid. */
  @After
  public void unpaid() {
    Store.setPaid(false);
  }

  /** ButterKnife's click guard turns itself on again from a main-looper task, which Robolectric drops at a test's end. */
  @Before
  public void enableClicks() throws Exception {
    Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
    enabled.setAccessible(true);
    enabled.setBoolean(null, true);
  }

  /** Screens a test leaves open stay subscribed to the event bus, so each test gets a new one, as a new process would. */
  @After
  public void newEventBus() throws Exception {
    Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
    bus.setAccessible(true);
    bus.set(null, null);
  }

  /** The SDK keeps the paywall it is showing for the process; a screen a test leaves open would block every later one. */
  @After
  public void noPendingPaywall() throws Exception {
    Field pending = com.obriria.data.ScreenProvider.class.getDeclaredField("data");
    pending.setAccessible(true);
    pending.set(null, null);
  }

  @After
  public void clearRealm() throws Exception {
    Field stores = Realm.class.getDeclaredField("STORES");
    stores.setAccessible(true);
    Object store = ((Map<?, ?>) stores.get(null)).get("getfit.realm");
    if (store == null) return;
    Field tables = store.getClass().getDeclaredField("tables");
    tables.setAccessible(true);
    ((Map<?, ?>) tables.get(store)).clear();
  }

  /** The stand-in servers listen on the ports of the settings, so runs built with other settings can run side by side. */
  protected static int contentPort() {
    return URI.create(BuildConfig.CONTENT_SERVER_URL).getPort();
  }

  protected static int validationPort() {
    return URI.create(BuildConfig.VALIDATION_SERVER_URL).getPort();
  }

  /** Runs the app's clock, up to 20 s of it, until the activity starts a screen of this app; null if none. */
  protected static Intent nextStarted(Activity from) throws InterruptedException {
    Intent intent = null;
    for (int i = 0; i < 40 && intent == null; i++) {
      intent = shadowOf(from).getNextStartedActivity();
      if (intent == null || intent.getComponent() == null) {
        intent = null;
        Thread.sleep(50);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
      }
    }
    return intent;
  }

  /** Taps the fragment (card or button) shown in a screen's container. */
  protected static void tap(Activity screen, int container) {
    ((ViewGroup) screen.findViewById(container)).getChildAt(0).performClick();
    idle();
  }

  protected static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Waits up to 10 s for a worker thread's result, running the main looper meanwhile. */
  protected static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
      Thread.sleep(50);
      idle();
    }
    idle();
  }

  /** Every tutorial answer but the target weight. */
  protected static UserRepositoryImpl storeAnswersWithoutTargetWeight() {
    UserRepositoryImpl users = new UserRepositoryImpl();
    if (!users.isExistUser()) users.initUser();
    users.setGender(Gender.FEMALE);
    users.setGoalType(GoalType.TO_LOSE_WEIGHT);
    users.setActivity(ActivityType.SOMETIMES);
    users.setAge(30);
    users.setHeightValues(1.68, HeightUnit.CM);
    users.setWeightValues(72, WeightUnit.KG);
    users.setProblemAreas(new ArrayList<>(List.of("Butt & Legs")));
    return users;
  }

  /** The tutorial answers of a user who went through the questionnaire. */
  protected static UserRepositoryImpl storeAnswers() {
    UserRepositoryImpl users = storeAnswersWithoutTargetWeight();
    users.setTargetWeightValues(62, WeightUnit.KG);
    return users;
  }

  /** The answers and an active personal program from the content server, as plan creation leaves them. */
  protected static void activePersonalProgram() throws Exception {
    UserRepositoryImpl users = storeAnswers();
    List<String> result = new ArrayList<>();
    ContentServer.start(contentPort());
    try {
      new GetPersonalProgramInteractorImpl(ThreadExecutor.getInstance(), MainThreadImpl.Companion.getInstance(),
        users.getTutorialAnswersForUser(), new ProgramRepositoryImpl(), users,
        new ETagManager(RuntimeEnvironment.getApplication()), new GetPersonalProgramInteractor.Callback() {
          @Override
          public void onDataSuccessfullySaved() {
            result.add("saved");
          }

          @Override
          public void onDataSaveFailure(String msg) {
            result.add("failed " + msg);
          }
        }, ProgramStatus.ACTIVE).execute();
      await(() -> !result.isEmpty());
    } finally {
      ContentServer.stop();
    }
    assertEquals(List.of("saved"), result);
  }

  /** Downloads and stores the women's program list from the running content server, as the gender screen does. */
  protected static void downloadProgramList() throws InterruptedException {
    List<String> done = new ArrayList<>();
    new GetFitnessInteractorImpl(ThreadExecutor.getInstance(), MainThreadImpl.Companion.getInstance(), Gender.FEMALE,
      new VideoRepositoryImpl(), new VoiceRepositoryImpl(), new ProgramRepositoryImpl(),
      new ETagManager(RuntimeEnvironment.getApplication()), new GetFitnessInteractor.Callback() {
        public void onDataSuccessfullySaved(List<String> problems) { done.add("list"); }
        public void onDataSavedFailure(String msg) { done.add(msg); }
        public void contentNotChanged(String field) { }
        public void eTagReceived(String field, String eTag) { }
      }, null).execute();
    await(() -> !done.isEmpty());
    assertEquals(List.of("list"), done);
  }

  /** A user of the given gender with the app's preview programs, as the app makes them offline. */
  protected static ProgramRepositoryImpl previewPrograms() throws InterruptedException {
    UserRepositoryImpl users = new UserRepositoryImpl();
    if (!users.isExistUser()) users.initUser();
    users.setGender(Gender.FEMALE);
    ProgramRepositoryImpl programs = new ProgramRepositoryImpl();
    programs.createPreviewPrograms(Gender.FEMALE);
    await(() -> programs.getProgramById("preview 15") != null);
    return programs;
  }
}
