package com.obriria.getfit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obriria.getfit.presentation.ui.activities.SplashActivity;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.ContentServer;
import stubs.ValidationServer;

/**
 * The README's start command, not a test (surefire runs it only when named): boots GetFitApplication
 * from the manifest under Robolectric, launches SplashActivity and follows the app from screen to
 * screen, printing each one with the texts it shows. The stand-in servers run on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
  private static final int MAX_SCREENS = 10;

  @Test
  public void start() throws Exception {
    ContentServer.start(URI.create(BuildConfig.CONTENT_SERVER_URL).getPort());
    ValidationServer.start(URI.create(BuildConfig.VALIDATION_SERVER_URL).getPort());
    try {
      Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
      for (int screen = 1; activity != null && screen <= MAX_SCREENS; screen++) {
        print(activity);
        activity = next(activity);
      }
    } finally {
      ContentServer.stop();
      ValidationServer.stop();
    }
  }

  /** Lets the screen run (main looper and the app's worker threads) until it starts another one. */
  private static Activity next(Activity activity) throws InterruptedException {
    for (int tick = 0; tick < 60; tick++) {
      ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
      Intent intent = shadowOf(activity).getNextStartedActivity();
      if (intent == null) intent = shadowOf(activity.getApplication()).getNextStartedActivity();
      if (intent != null && intent.getComponent() != null) {
        try {
          Class<? extends Activity> type =
            Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
          return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
          System.out.println("(no such screen: " + intent.getComponent().getClassName() + ")");
          return null;
        }
      }
      Thread.sleep(50);
    }
    return null;
  }

  private static void print(Activity activity) {
    List<String> texts = new ArrayList<>();
    collect(activity.getWindow().getDecorView(), texts);
    System.out.println("== " + activity.getClass().getSimpleName());
    for (String text : texts) System.out.println("   " + text);
  }

  private static void collect(View view, List<String> texts) {
    if (view.getVisibility() != View.VISIBLE) return;
    if (view instanceof TextView) {
      CharSequence text = ((TextView) view).getText();
      if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim().replace('\n', ' '));
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
    }
  }
}
