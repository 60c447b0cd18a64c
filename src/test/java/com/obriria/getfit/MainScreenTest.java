package com.obriria.getfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obriria.db.shared.preferences.AFSharedPreferencesManager;
import com.obriria.getfit.presentation.ui.activities.MainActivity;
import com.obriria.getfit.presentation.ui.activities.ProfileActivity;
import com.obriria.getfit.presentation.ui.activities.SplashActivity;
import com.obriria.getfit.presentation.ui.fragments.ActiveWorkoutsFragment;
import com.obriria.getfit.presentation.ui.fragments.ActivityFragment;
import com.obriria.getfit.presentation.ui.fragments.BlogFragment;
import com.obriria.getfit.presentation.ui.fragments.ChallengesFragment;
import com.obriria.getfit.storage.prefs.SharedPreferencesManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.Store;

/** J7: a subscriber with answers lands on Main from the splash; the tabs switch the screen, the icon opens Profile. */
@Config(application = MainScreenTest.PaidApp.class)
public class MainScreenTest extends AppTest {
  /** Starts the app with the store stand-in answering paid. */
  public static class PaidApp extends GetFitApplication {
    @Override
    public void onCreate() {
      Store.setPaid(true);
      super.onCreate();
    }
  }

  @After
  public void unpaid() {
    Store.setPaid(false);
  }

  /** A returning user who skipped sign-in and finished the tutorial: the splash opens Main, as the app does. */
  static MainActivity openMain() throws Exception {
    Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    TrainingScheduleTest.answers();
    new SharedPreferencesManager(RuntimeEnvironment.getApplication()).tutorialComplete(true);
    AFSharedPreferencesManager.getInstance().putUserSkipperSignIn(true);
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    Intent next = null;
    for (int i = 0; i < 40 && next == null; i++) {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
      next = shadowOf(splash).getNextStartedActivity();
    }
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    return Robolectric.buildActivity(MainActivity.class, next).setup().get();
  }

  private static void tab(MainActivity main, int item, Class<? extends Fragment> shown, int title) throws Exception {
    Thread.sleep(250); // taps closer than 200 ms apart are dropped
    main.findViewById(item).performClick();
    idle();
    Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.activity_main_container);
    assertEquals(shown, fragment.getClass());
    assertEquals(main.getString(title),
      ((TextView) main.findViewById(R.id.activity_main_toolbar_tv_title)).getText().toString());
  }

  @Test
  public void tabsSwitchAndProfileOpens() throws Exception {
    MainActivity main = openMain();
    assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.activity_main_container)
      instanceof ActiveWorkoutsFragment);
    tab(main, R.id.menu_bnv_activity, ActivityFragment.class, R.string.activity);
    tab(main, R.id.menu_bnv_blog, BlogFragment.class, R.string.blog);
    tab(main, R.id.menu_bnv_challenges, ChallengesFragment.class, R.string.challenges);
    tab(main, R.id.menu_bnv_active_workouts, ActiveWorkoutsFragment.class, R.string.workouts);

    main.findViewById(R.id.activity_main_toolbar_iv_profile).performClick();
    Intent profile = shadowOf(main).getNextStartedActivity();
    assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
    Robolectric.buildActivity(ProfileActivity.class, profile).setup();
  }
}
