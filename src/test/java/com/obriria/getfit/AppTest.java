package com.obriria.getfit;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.FirebaseApp;

import org.junit.After;

import io.realm.Realm;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.Map;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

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
}
