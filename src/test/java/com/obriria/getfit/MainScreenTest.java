/*
 * Opens Main through the splash as a paid user with stored answers. It then taps each bottom
 * navigation item in turn and checks two things: which fragment fills the main container, and
 * which toolbar title goes with it. The walk ends on the Workouts tab it started from. Finally,
 * the intent started by the profile icon is built into ProfileActivity to check that the profile
 * screen sets up.
 */
package com.obriria.getfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obriria.getfit.presentation.ui.activities.MainActivity;
import com.obriria.getfit.presentation.ui.activities.ProfileActivity;
import com.obriria.getfit.presentation.ui.fragments.ActiveWorkoutsFragment;
import com.obriria.getfit.presentation.ui.fragments.ActivityFragment;
import com.obriria.getfit.presentation.ui.fragments.BlogFragment;
import com.obriria.getfit.presentation.ui.fragments.ChallengesFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A subscriber with answers lands on Main from the splash; the tabs switch the screen, the icon opens Profile. */
public class MainScreenTest extends PaidMainTest {
  /**
   * The exact fragment class is compared, not instanceof, so a subclass shown in the container
   * would fail the check.
   */
  private static void tab(MainActivity main, int item, Class<? extends Fragment> shown, int title) throws Exception {
    Thread.sleep(250); // taps closer than 200 ms apart are dropped
    main.findViewById(item).performClick();
    // idle lets the fragment transaction commit before the container is read.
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
    // No assertion follows. The test passes if the profile screen gets through create, start and
    // resume with the intent Main sent.
    Robolectric.buildActivity(ProfileActivity.class, profile).setup();
  }
}
