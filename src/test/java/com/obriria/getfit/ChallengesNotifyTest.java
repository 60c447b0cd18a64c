/*
 * Opens MainActivity for a stored female user whose goal is to lose weight, and switches the
 * bottom navigation to Challenges. It then taps the notify view's only child. The opt-in flag in
 * the activity's shared preferences must go from false to true, and the button title from the
 * notify_me string to the notify_challenges string.
 */
package com.obriria.getfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obriria.getfit.presentation.ui.activities.MainActivity;

import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.domain.model.GoalType;
import com.obriria.getfit.storage.UserRepositoryImpl;

import org.junit.Test;
import org.robolectric.Robolectric;

/** On the Challenges tab, "notify me" stores the opt-in and the button turns to the confirmation. */
public class ChallengesNotifyTest extends AppTest {
  @Test
  public void notifyMeIsStored() throws Exception {
    UserRepositoryImpl users = new UserRepositoryImpl();
    if (!users.isExistUser()) users.initUser();
    // The user's gender and goal are stored before the activity is built and set up.
    users.setGender(Gender.FEMALE);
    users.setGoalType(GoalType.TO_LOSE_WEIGHT);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    Thread.sleep(250);
    ((BottomNavigationView) main.findViewById(R.id.activity_main_bnv)).setSelectedItemId(R.id.menu_bnv_challenges);
    idle();
    ViewGroup notify = main.findViewById(R.id.activity_main_container).findViewById(R.id.notifyView);
    assertFalse(main.getSharedPreferencesUtils().isNotifyChallenges());
    // the container holds just the button, whose title turns from "Notify me" to the confirmation
    assertEquals(1, notify.getChildCount());
    // The title view is looked up once and read again after the click, so the same TextView must
    // change its text rather than be replaced.
    TextView title = notify.findViewById(R.id.buttonTextView);
    assertEquals(main.getString(R.string.notify_me), title.getText().toString());
    // The click goes to the container's first and only child, the button itself.
    notify.getChildAt(0).performClick();
    idle();
    assertTrue(main.getSharedPreferencesUtils().isNotifyChallenges());
    assertEquals(main.getString(R.string.notify_challenges), title.getText().toString());
  }
}
