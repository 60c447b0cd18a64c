/*
 * Opens the diastasis self-check screen with no extras and lets its main looper settle. It then
 * checks the collapsing toolbar's title and clicks play, taking the play image being gone as the
 * sign that the video started.
 */
package com.obriria.getfit;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obriria.getfit.presentation.ui.activities.DiastasisActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The diastasis self-check screen shows its title and starts the video on play. */
public class DiastasisTest extends AppTest {
  @Test
  public void playStartsTheSelfCheckVideo() {
    DiastasisActivity screen = Robolectric.buildActivity(DiastasisActivity.class).setup().get();
    idle();
    assertEquals(screen.getString(R.string.diastasis_recti),
      ((CollapsingToolbarLayout) screen.findViewById(R.id.toolbar_layout)).getTitle().toString());
    View play = screen.findViewById(R.id.activity_diastasis_iv_play);
    play.performClick();
    assertEquals(View.GONE, play.getVisibility());
  }
}
