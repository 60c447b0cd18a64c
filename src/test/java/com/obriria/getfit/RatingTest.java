package com.obriria.getfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.obriria.rating.AFRatingManager;
import com.obriria.rating.ui.RatingFragment;

import org.junit.Test;

/** J21: after a sent comment the rating prompt shows; yes opens the store page and ends the prompts. */
public class RatingTest extends AppTest {
  @Test
  public void yesOpensTheStorePageOnce() {
    AppCompatActivity host = PaywallTest.host();
    AFRatingManager.Companion.getInstance().requestRating(host, "Main Screen shown", "rating_fragment");
    idle();
    assertNull("three sessions are needed", host.getSupportFragmentManager().findFragmentByTag("rating_fragment"));

    AFRatingManager.Companion.getInstance().requestRating(host, "Comment sent", "rating_fragment");
    idle();
    Fragment prompt = host.getSupportFragmentManager().findFragmentByTag("rating_fragment");
    assertTrue(prompt instanceof RatingFragment);
    prompt.requireView().findViewById(R.id.dialogYes).performClick();
    idle();
    Intent store = shadowOf(host.getApplication()).getNextStartedActivity();
    assertEquals("market://details?id=com.obriria.getfit", store.getDataString());
    assertNull(host.getSupportFragmentManager().findFragmentByTag("rating_fragment"));

    AFRatingManager.Companion.getInstance().requestRating(host, "Sharing success", "rating_fragment");
    idle();
    assertNull(host.getSupportFragmentManager().findFragmentByTag("rating_fragment"));
  }
}
