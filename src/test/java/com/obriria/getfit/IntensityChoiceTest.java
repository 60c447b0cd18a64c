/*
 * Picks a new intensity for the preview program while no content server is started, so the
 * download cannot succeed. Next is expected to disable on tap and enable again once the failure is
 * reported. The screen is expected to stay open and the program's stored intensity to stay
 * unchanged.
 */
package com.obriria.getfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.obriria.getfit.domain.model.IntensityType;
import com.obriria.getfit.presentation.ui.activities.ChooseWorkoutIntensityActivity;
import com.obriria.getfit.storage.ProgramRepositoryImpl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** With the content server unreachable, a new intensity is not taken and the screen stays for a retry. */
public class IntensityChoiceTest extends AppTest {
  @Test
  public void failedDownloadKeepsScreenForRetry() throws Exception {
    ProgramRepositoryImpl programs = previewPrograms();
    // Read before the screen opens, so it can be compared with the value after the failed attempt.
    IntensityType before = programs.getProgramById("preview 15").getIntensityType();

    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseWorkoutIntensityActivity.class)
      .putExtra("extra_program_id", "preview 15");
    ChooseWorkoutIntensityActivity screen = Robolectric.buildActivity(ChooseWorkoutIntensityActivity.class, intent).setup().get();
    idle();
    // Both the choice and Next are fragments. Clicking the root view of the fragment in bottomItem
    // picks that intensity, and the root of the fragment in menuContainer is used as Next.
    screen.getSupportFragmentManager().findFragmentById(R.id.bottomItem).requireView().performClick();
    View next = screen.getSupportFragmentManager().findFragmentById(R.id.menuContainer).requireView();
    next.performClick();
    // Checked right after the click, before any answer to the download can arrive.
    assertFalse(next.isEnabled());
    // await polls until Next is enabled again, which marks the end of the failed attempt.
    await(next::isEnabled);
    assertTrue("Next is enabled again for a retry", next.isEnabled());
    assertFalse(screen.isFinishing());
    assertEquals(before, programs.getProgramById("preview 15").getIntensityType());
  }
}
