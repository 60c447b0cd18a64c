package com.obriria.getfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obriria.getfit.domain.executor.impl.ThreadExecutor;
import com.obriria.getfit.domain.interactors.GetIntensityInteractor;
import com.obriria.getfit.domain.interactors.impl.GetIntensityInteractorImpl;
import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.domain.model.IntensityType;
import com.obriria.getfit.presentation.ui.activities.ChooseWorkoutIntensityActivity;
import com.obriria.getfit.storage.ProgramRepositoryImpl;
import com.obriria.getfit.storage.UserRepositoryImpl;
import com.obriria.getfit.storage.VideoRepositoryImpl;
import com.obriria.getfit.storage.VoiceRepositoryImpl;
import com.obriria.getfit.storage.prefs.ETagManager;
import com.obriria.getfit.storage.prefs.SharedPreferencesManager;
import com.obriria.getfit.threading.MainThreadImpl;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.ContentServer;

/** J12/J6: a new intensity is downloaded when chosen; with the content server down the screen stays for a retry. */
public class IntensityChoiceTest extends AppTest {
  private static final String PROGRAM = "female-bikini-ready";

  @After
  public void stopServer() {
    ContentServer.stop();
  }

  private static void download(IntensityType intensity) throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    List<String> done = new ArrayList<>();
    new GetIntensityInteractorImpl(ThreadExecutor.getInstance(), MainThreadImpl.Companion.getInstance(), Gender.FEMALE,
      intensity, new ETagManager(context), new ProgramRepositoryImpl(), new VideoRepositoryImpl(), new VoiceRepositoryImpl(),
      new SharedPreferencesManager(context), List.of(PROGRAM), new GetIntensityInteractor.Callback() {
        public void onProgramsSuccessfullySaved() { done.add("saved"); }
        public void onProgramsSavedFailure(String msg) { done.add("failed"); }
        public void eTagReceived(String field, String eTag) {}
        public void contentNotChanged(String field) {}
      }, false).execute();
    await(() -> !done.isEmpty());
    assertEquals(List.of("saved"), done);
  }

  @Test
  public void chosenIntensityIsDownloadedOrRetried() throws Exception {
    UserRepositoryImpl users = new UserRepositoryImpl();
    if (!users.isExistUser()) users.initUser();
    users.setGender(Gender.FEMALE);
    ContentServer.start(contentPort());
    download(IntensityType.NORMAL);
    ContentServer.stop();

    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseWorkoutIntensityActivity.class)
      .putExtra("extra_program_id", PROGRAM);
    ChooseWorkoutIntensityActivity screen = Robolectric.buildActivity(ChooseWorkoutIntensityActivity.class, intent).setup().get();
    idle();
    screen.getSupportFragmentManager().findFragmentById(R.id.bottomItem).requireView().performClick();
    View next = screen.getSupportFragmentManager().findFragmentById(R.id.menuContainer).requireView();
    next.performClick();
    await(next::isEnabled);
    assertTrue("Next is enabled again for a retry", next.isEnabled());
    assertFalse(screen.isFinishing());
    ProgramRepositoryImpl programs = new ProgramRepositoryImpl();
    assertEquals(IntensityType.NORMAL, programs.getProgramById(PROGRAM).getIntensityType());

    ContentServer.start(contentPort());
    next.performClick();
    await(screen::isFinishing);
    assertTrue(screen.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    assertEquals(IntensityType.HIGH, programs.getProgramById(PROGRAM).getIntensityType());
  }
}
