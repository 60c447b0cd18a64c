package com.obriria.getfit;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.obriria.getfit.presentation.ui.activities.SignInActivity;
import com.obriria.getfit.presentation.ui.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The app starts, and the splash sends a first-time user to sign-in once the intro is over. */
public class SplashTest extends AppTest {
  @Test
  public void firstStartGoesToSignIn() throws Exception {
    Intent next = nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
    assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
  }
}
