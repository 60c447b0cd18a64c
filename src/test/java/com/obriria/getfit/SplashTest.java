package com.obriria.getfit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obriria.getfit.presentation.ui.activities.SignInActivity;
import com.obriria.getfit.presentation.ui.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** J1: the app starts, and the splash sends a first-time user to sign-in once the intro is over. */
public class SplashTest extends AppTest {
  @Test
  public void firstStartGoesToSignIn() throws Exception {
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    Intent next = null;
    for (int i = 0; i < 40 && next == null; i++) {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
      next = shadowOf(splash).peekNextStartedActivity();
    }
    assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
  }
}
