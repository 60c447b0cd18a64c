/*
 * A user is seeded with weight 70 in a chosen unit, ProgressWeightActivity is opened, and a value
 * is typed into its weight field. The same 300 is out of range for kilograms, which shows the
 * error and disables submit. For pounds it is accepted and returned as a double extra with
 * RESULT_OK.
 */
package com.obriria.getfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.domain.model.WeightUnit;
import com.obriria.getfit.presentation.ui.activities.ProgressWeightActivity;
import com.obriria.getfit.storage.UserRepositoryImpl;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A new progress weight is checked against the unit's range before it is handed back. */
public class ProgressWeightTest extends AppTest {
  /**
   * The unit seeded on the user decides which range the screen checks the typed value against.
   */
  private static ProgressWeightActivity enter(WeightUnit unit, String weight) {
    UserRepositoryImpl users = new UserRepositoryImpl();
    if (!users.isExistUser()) users.initUser();
    users.setGender(Gender.FEMALE);
    users.setWeightValues(70, unit);
    ProgressWeightActivity screen = Robolectric.buildActivity(ProgressWeightActivity.class).setup().get();
    EditText field = screen.findViewById(R.id.progressWeight);
    field.setText("");
    field.setText(weight);
    return screen;
  }

  @Test
  public void weightOutsideTheUnitRangeIsRefused() {
    ProgressWeightActivity kg = enter(WeightUnit.KG, "300");
    assertEquals(View.VISIBLE, kg.findViewById(R.id.errorTextView).getVisibility());
    // An out-of-range value also disables submit, so it cannot be handed back.
    assertFalse(kg.findViewById(R.id.submitButton).isEnabled());

    ProgressWeightActivity lb = enter(WeightUnit.LB, "300");
    assertEquals(View.INVISIBLE, lb.findViewById(R.id.errorTextView).getVisibility());
    lb.findViewById(R.id.submitButton).performClick();
    assertTrue(lb.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(lb).getResultCode());
    // The typed text comes back as the exact double 300.0, so the delta is 0.
    assertEquals(300.0, shadowOf(lb).getResultIntent().getDoubleExtra(ProgressWeightActivity.WEIGHT_DOUBLE_KEY, 0), 0);
  }
}
