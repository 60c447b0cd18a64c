/*
 * Runs GetIntensityInteractorImpl on the app's worker executor and records each callback as a
 * string, so both the order of calls and their count can be compared. The first test downloads one
 * program twice, sharing one ETagManager and one repository across the runs. The first run reports
 * the ETag and then a save; the second run, which is answered with a 304, reports only a save. The
 * second test swaps the stub for a local HttpServer that answers with a 500 or an empty programs
 * map, and expects a single failure.
 */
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
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubs.ContentServer;

/**
 * A program is downloaded at a new intensity with its ETag; asked again, the server's 304 keeps it. An answer without a
 * program is a failure.
 */
public class IntensityDownloadTest extends AppTest {
  /**
   * Each test starts with the stub server on the app's content port. The second test stops it so
   * it can bind its own server there.
   */
  @Before
  public void startServer() throws Exception {
    ContentServer.start(contentPort());
  }

  @After
  public void stopServer() {
    ContentServer.stop();
  }

  /** Records the callbacks in the order they arrive. */
  private static GetIntensityInteractor.Callback recorder(List<String> events) {
    // Each event is tagged with its callback, and the ETag and unchanged events also carry the
    // program id, for example "etag female-bikini-ready".
    return new GetIntensityInteractor.Callback() {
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
  }

  @Test
  public void programAtHardIntensityThenNotModified() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    ETagManager eTags = new ETagManager(context);
    ProgramRepositoryImpl programs = new ProgramRepositoryImpl();
    List<String> events = new ArrayList<>();
    GetIntensityInteractor.Callback callback = recorder(events);
    // The interactor runs asynchronously, so each run waits for its own events before the next run
    // starts. Run 1 adds etag and saved (2 events) and run 2 adds only saved (3 in total). This
    // way the second request is made after the first run's ETag is stored.
    for (int run = 1; run <= 2; run++) {
      new GetIntensityInteractorImpl(ThreadExecutor.getInstance(), MainThreadImpl.Companion.getInstance(), Gender.FEMALE,
        IntensityType.HIGH, eTags, programs, new VideoRepositoryImpl(), new VoiceRepositoryImpl(),
        new SharedPreferencesManager(context), List.of("female-bikini-ready"), callback, false).execute();
      int expected = run == 1 ? 2 : 3;
      await(() -> events.size() >= expected);
    }
    // No unchanged event is expected on the second run; the 304 still ends in the saved callback.
    assertEquals(List.of("etag female-bikini-ready", "saved", "saved"), events);
    // The ETag is stored under the program id used as the download key.
    assertNotNull(eTags.getByKey("female-bikini-ready"));
    assertEquals(IntensityType.HIGH, programs.getProgramById("female-bikini-ready").getIntensityType());
  }

  /** A server error and an answer with no program both fail, once, and the first download keeps both ids to retry. */
  @Test
  public void answersWithoutAProgramFailAndStayPending() throws Exception {
    // The stub must release the port first, because this server binds the host from the build
    // config's content URL and the same port.
    ContentServer.stop();
    HttpServer server = HttpServer.create(
      new InetSocketAddress(URI.create(BuildConfig.CONTENT_SERVER_URL).getHost(), contentPort()), 0);
    server.createContext("/", exchange -> {
      // A request whose path contains /broken/ gets a 500 with a plain-text body. Any other path
      // gets a 200 with empty programs, videos and voices.
      boolean broken = exchange.getRequestURI().getPath().contains("/broken/");
      byte[] body = (broken ? "error" : "{\"programs\":{},\"videos\":[],\"voices\":[]}").getBytes(StandardCharsets.UTF_8);
      // Headers must be sent with the body length before the body is written to the response
      // stream.
      exchange.sendResponseHeaders(broken ? 500 : 200, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    });
    server.start();
    try {
      Context context = RuntimeEnvironment.getApplication();
      SharedPreferencesManager preferences = new SharedPreferencesManager(context);
      List<String> events = new ArrayList<>();
      new GetIntensityInteractorImpl(ThreadExecutor.getInstance(), MainThreadImpl.Companion.getInstance(), Gender.FEMALE,
        IntensityType.NORMAL, new ETagManager(context), new ProgramRepositoryImpl(), new VideoRepositoryImpl(),
        new VoiceRepositoryImpl(), preferences, List.of("broken", "empty"), recorder(events), true).execute();
      // Only the first event is awaited. The assertion then expects exactly one failed callback
      // for the two ids together, not one callback per id.
      await(() -> !events.isEmpty());
      assertEquals(List.of("failed"), events);
      // Both ids stay in the downloaded-programs list after the failure. They are compared as a
      // set, so the order in which they were stored does not matter.
      assertEquals(Set.of("broken", "empty"), new HashSet<>(preferences.getDownloadedPrograms()));
    } finally {
      // Zero means the server stops without waiting for open exchanges.
      server.stop(0);
    }
  }
}
