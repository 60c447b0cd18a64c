/*
 * Drives a subscriber's goal change from start to finish. Main is opened through the splash with
 * an active personal program and the content stub server running. The Activity tab's current-goal
 * row starts the goal screen, where a goal is picked and confirmed in its dialog. The test then
 * checks the stored answer, hands the result back to the paused Main by hand, and reads Main's
 * goal title and the workouts row of its statistics list. The server is stopped in finally even
 * when an assertion fails.
 */
package com.obriria.getfit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obriria.getfit.domain.model.GoalType;
import com.obriria.getfit.presentation.ui.activities.ChangeGoalActivity;
import com.obriria.getfit.presentation.ui.activities.MainActivity;
import com.obriria.getfit.presentation.ui.fragments.ConfirmDialog;
import com.obriria.getfit.storage.UserRepositoryImpl;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.ContentServer;

/** From the Activity tab a confirmed goal change is stored, and Main shows the new goal and its statistics. */
public class ChangeGoalTest extends PaidMainTest {
  @Test
  public void newGoalShowsOnReturnToMain() throws Exception {
    activePersonalProgram();
    ContentServer.start(contentPort());
    try {
      MainActivity main = openMain();
      Thread.sleep(250); // taps closer than 200 ms apart are dropped
      main.findViewById(R.id.menu_bnv_activity).performClick();
      idle();
      main.findViewById(R.id.currentGoal).performClick();
      // The intent is kept for two uses: building the goal screen, and later delivering that
      // screen's result back to Main.
      Intent change = nextStarted(main);
      // Main is paused and stopped as the platform does when another screen covers it, so the
      // restart and resume below drive its return path.
      opened.get(0).pause().stop();
      ChangeGoalActivity goals = Robolectric.buildActivity(ChangeGoalActivity.class, change).setup().get();
      tap(goals, R.id.centerItem);
      tap(goals, R.id.nextButtonRate);
      // The confirmation dialog is a fragment with no fixed container id, so it is found by type
      // among the shown fragments and its right button is clicked.
      for (Fragment shown : goals.getSupportFragmentManager().getFragments())
        if (shown instanceof ConfirmDialog) shown.requireView().findViewById(R.id.rightButton).performClick();
      // The result code and the stored goal are read only after the goal screen has called finish.
      await(goals::isFinishing);
      assertEquals(Activity.RESULT_OK, shadowOf(goals).getResultCode());
      assertEquals(GoalType.TO_STAY_IN_SHAPE, new UserRepositoryImpl().getTutorialAnswersForUser().getGoalType());

      // Robolectric does not pass results between activities built separately, so the result is
      // delivered by hand, between restart and resume, which is the order the platform uses.
      opened.get(0).restart();
      shadowOf(main).receiveResult(change, Activity.RESULT_OK, null);
      opened.get(0).resume();
      idle();
      assertEquals(main.getString(R.string.stay_in_shape),
        ((TextView) main.findViewById(R.id.currentGoalTitle)).getText().toString());
      RecyclerView statistics = main.findViewById(R.id.statisticRecycler);
      statistics.scrollBy(0, statistics.getChildAt(0).getHeight()); // the goals row is below the calendar, out of sight here
      idle();
      View workouts = main.findViewById(R.id.workoutsFrame);
      assertEquals(main.getString(R.string.workouts_), ((TextView) workouts.findViewById(R.id.leftText)).getText().toString());
      // The workouts count of the new goal's statistics is expected to start at zero.
      assertEquals("0", ((TextView) workouts.findViewById(R.id.firstNumber)).getText().toString());
    } finally {
      ContentServer.stop();
    }
  }
}
