package com.obriria.getfit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obriria.getfit.domain.model.Program;
import com.obriria.getfit.presentation.ui.activities.BodyPartsWorkoutListActivity;
import com.obriria.getfit.presentation.ui.activities.MainActivity;
import com.obriria.getfit.presentation.ui.activities.WorkoutDayActivity;
import com.obriria.getfit.storage.ProgramRepositoryImpl;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.function.Predicate;

import stubs.ContentServer;
import stubs.Store;

/** J8: the downloaded programs show as cards; starting one makes it active; fast workouts and body parts open their screens. */
@Config(application = MainScreenTest.PaidApp.class)
public class WorkoutsHomeTest extends AppTest {
  @After
  public void unpaid() {
    Store.setPaid(false);
  }

  /** The first shown view under root that matches. */
  static View find(View root, Predicate<View> match) {
    if (root.getVisibility() != View.VISIBLE) return null;
    if (match.test(root)) return root;
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        View found = find(((ViewGroup) root).getChildAt(i), match);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** The shown card of the program with this title (a card of a replaced pager may linger in the views). */
  private static View card(View root, String title) {
    View found = find(root, view -> view.getId() == R.id.fragment_vp_inactive_tv_title
      && title.equals(((TextView) view).getText().toString())
      && androidx.fragment.app.FragmentManager.findFragment(view).isAdded());
    return found == null ? null : (View) found.getParent();
  }

  private static Program stored(String title) {
    for (Program program : new ProgramRepositoryImpl().getAll()) if (program.getTitle().equals(title)) return program;
    return null;
  }

  /** The row of the Workouts list at position, scrolled into view. */
  private static View row(RecyclerView list, int position) {
    list.scrollToPosition(position);
    idle();
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  @Test
  public void downloadedProgramStartsAndFastWorkoutsOpen() throws Exception {
    ContentServer.start(contentPort());
    try {
      MainActivity main = MainScreenTest.openMain();
      View root = main.getWindow().getDecorView();
      // the loading dialog stays until the downloaded programs replace the preview cards
      await(() -> new ProgramRepositoryImpl().getProgramById("female-bikini-ready") != null
        && !main.getLoadingFragment().isAdded() && card(root, "Bikini-Ready Program") != null);
      View card = card(root, "Bikini-Ready Program");
      card.findViewById(R.id.fragment_vp_inactive_btn_start).performClick();
      await(() -> new ProgramRepositoryImpl().getActiveProgram() != null);
      assertEquals("female-bikini-ready", new ProgramRepositoryImpl().getActiveProgram().getId());

      RecyclerView list = main.findViewById(R.id.fragment_active_workouts_rv);
      row(list, 3).findViewById(R.id.item_active_workouts_cv_root).performClick();
      Intent hiit = shadowOf(main).getNextStartedActivity();
      assertEquals(WorkoutDayActivity.class.getName(), hiit.getComponent().getClassName());
      Program stored = stored("HIIT");
      assertEquals(stored.getId(), hiit.getStringExtra("extra_program_id"));
      assertEquals(stored.getDays().get(0).getWorkout().getId(), hiit.getStringExtra(WorkoutDayActivity.EXTRA_WORKOUT_ID));

      row(list, 6).findViewById(R.id.fragment_body_parts_cv_root).performClick();
      Intent bodyPart = shadowOf(main).getNextStartedActivity();
      assertEquals(BodyPartsWorkoutListActivity.class.getName(), bodyPart.getComponent().getClassName());
      assertEquals(stored("Arms & Breast").getId(), bodyPart.getStringExtra("extra_program_id"));
    } finally {
      ContentServer.stop();
    }
  }
}
