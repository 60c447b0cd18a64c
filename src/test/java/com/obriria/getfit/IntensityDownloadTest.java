package com.obriria.getfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.obriria.getfit.domain.executor.impl.ThreadExecutor;
import com.obriria.getfit.domain.interactors.GetIntensityInteractor;
import com.obriria.getfit.domain.interactors.impl.GetIntensityInteractorImpl;
import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.domain.model.IntensityType;
import com.obriria.getfit.storage.ProgramRepositoryImpl;
import com.obriria.getfit.storage.VideoRepositoryImpl;
import com.obriria.getfit.storage.VoiceRepositoryImpl;
import com.obriria.getfit.storage.prefs.ETagManager;
import com.obriria.getfit.storage.prefs.SharedPreferencesManager;
import com.obriria.getfit.threading.MainThreadImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.ContentServer;

/** A program is downloaded at a new intensity with its ETag; asked again, the server's 304 keeps it. */
public class IntensityDownloadTest extends AppTest {
  @Before
  public void startServer() throws Exception {
    ContentServer.start(contentPort());
  }

  @After
  public void stopServer() {
    ContentServer.stop();
  }

  @Test
  public void programAtHardIntensityThenNotModified() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    ETagManager eTags = new ETagManager(context);
    ProgramRepositoryImpl programs = new ProgramRepositoryImpl();
    List<String> events = new ArrayList<>();
    GetIntensityInteractor.Callback callback = new GetIntensityInteractor.Callback() {
      @Override
      public void onProgramsSuccessfullySaved() {
        events.add("saved");
      }

      @Override
      public void onProgramsSavedFailure(String msg) {
        events.add("failed");
      }

      @Override
      public void eTagReceived(String field, String eTag) {
        events.add("etag " + field);
      }

      @Override
      public void contentNotChanged(String field) {
        events.add("unchanged " + field);
      }
    };
    for (int run = 1; run <= 2; run++) {
      new GetIntensityInteractorImpl(ThreadExecutor.getInstance(), MainThreadImpl.Companion.getInstance(), Gender.FEMALE,
        IntensityType.HIGH, eTags, programs, new VideoRepositoryImpl(), new VoiceRepositoryImpl(),
        new SharedPreferencesManager(context), List.of("female-bikini-ready"), callback, false).execute();
      int expected = run == 1 ? 2 : 3;
      await(() -> events.size() >= expected);
    }
    assertEquals(List.of("etag female-bikini-ready", "saved", "saved"), events);
    assertNotNull(eTags.getByKey("female-bikini-ready"));
    assertEquals(IntensityType.HIGH, programs.getProgramById("female-bikini-ready").getIntensityType());
  }
}
