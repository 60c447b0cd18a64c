/*
 * Profile tests seed a UserRepositoryImpl user, open ProfileActivity, and act on the rows of its
 * RecyclerView and the picker dialogs those rows open. They then read back both the stored user
 * values and the text at the right of each row. row() scrolls a position into view so its holder
 * exists, and dialog() finds the shown picker by type. flickUnit changes a unit by scrolling the
 * wheel, as a drag does, not by setValue. The first test signs in with Google through
 * AFSignInManager first, so that Log out has a session to end.
 */
package com.obriria.getfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obriria.AFSignInManager;
import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.domain.model.HeightUnit;
import com.obriria.getfit.domain.model.WeightUnit;
import com.obriria.getfit.presentation.ui.activities.ProfileActivity;
import com.obriria.getfit.presentation.ui.fragments.AgePickerDialogFragment;
import com.obriria.getfit.presentation.ui.fragments.HeightPickerDialogFragment;
import com.obriria.getfit.presentation.ui.fragments.WeightPickerDialogFragment;
import com.obriria.getfit.storage.UserRepositoryImpl;
import com.shawnlin.numberpicker.NumberPicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The profile stores the typed name and the picked age, height and weight on the user, and Log out signs out. */
public class ProfileEditTest extends AppTest {
  /**
   * findViewHolderForAdapterPosition gives null for a position that is not laid out, so the scroll
   * and idle() come first to bind the holder.
   */
  private static View row(RecyclerView list, int position) {
    list.scrollToPosition(position);
    idle();
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  /**
   * idle() lets the dialog's pending fragment transaction commit; the first fragment of the type
   * gives its view, and none fails with the type's name.
   */
  private static View dialog(ProfileActivity screen, Class<? extends Fragment> type) {
    idle();
    for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.requireView();
    throw new AssertionError(type.getSimpleName() + " not shown");
  }

  /**
   * Reads the value shown at the right of a profile item.
   */
  private static String right(View item) {
    return ((TextView) item.findViewById(R.id.rightText)).getText().toString();
  }

  @Test
  public void namePickersAndLogOut() throws Exception {
    UserRepositoryImpl users = new UserRepositoryImpl();
    // A user is created only when none exists, so a stored one is reused.
    if (!users.isExistUser()) users.initUser();
    users.setGender(Gender.FEMALE);
    // The height is given in metres with the CM unit, matching the 1.05 m read back below.
    users.setHeightValues(1.70, HeightUnit.CM);
    AppCompatActivity host = PaywallTest.host();
    AFSignInManager signIn = AFSignInManager.Companion.getInstance();
    signIn.init(host);
    signIn.signInWithGoogle(host);
    // Google sign-in starts an activity for result; its request code and intent are fed back with
    // RESULT_OK to finish the sign-in.
    ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
    signIn.onActivityResult(request.requestCode, Activity.RESULT_OK, request.intent);
    await(signIn::getSignInStatus);

    ProfileActivity screen = Robolectric.buildActivity(ProfileActivity.class).setup().get();
    idle();
    RecyclerView list = screen.findViewById(R.id.profileRecycler);
    // Row 2 holds the name, age, height and weight items.
    View info = row(list, 2);
    ((EditText) info.findViewById(R.id.editName)).setText("Kate");
    // The name reaches the user only after the typed text is handled, so the test waits for it
    // before asserting.
    await(() -> "Kate".equals(users.getUser().getName()));
    assertEquals("Kate", users.getUser().getName());

    info.findViewById(R.id.itemAge).performClick();
    View age = dialog(screen, AgePickerDialogFragment.class);
    ((NumberPicker) age.findViewById(R.id.agePicker)).setValue(35);
    age.findViewById(R.id.submitTextView).performClick();
    // Submit stores the picked age on the user and shows it on the row.
    assertEquals(35, users.getUser().getAge());
    assertEquals("35", right(info.findViewById(R.id.itemAge)));

    // 1 m 5 cm is stored as 1.05 m, not 1.5 m.
    info.findViewById(R.id.itemHeight).performClick();
    View height = dialog(screen, HeightPickerDialogFragment.class);
    ((NumberPicker) height.findViewById(R.id.leftPicker)).setValue(1);
    ((NumberPicker) height.findViewById(R.id.centerPicker)).setValue(5);
    height.findViewById(R.id.submitTextView).performClick();
    // Left wheel metres, centre wheel centimetres: 1 + 5 / 100 = 1.05.
    assertEquals(1.05, users.getTutorialAnswersForUser().getHeight(), 0.001);
    assertEquals("1 m 5 cm", right(info.findViewById(R.id.itemHeight)));

    View account = row(list, 4);
    // Row 4 is the account row, labelled with the log-out string.
    assertEquals(screen.getString(R.string.log_out), ((TextView) account.findViewById(R.id.tv_account)).getText().toString());
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the row ignores taps within a second of the clock's start
    account.performClick();
    assertFalse(signIn.getSignInStatus());
    assertTrue(screen.isFinishing());
    // After signing out the profile finishes and starts a new ProfileActivity.
    assertEquals(ProfileActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
  }

  /** Opens the weight picker at the stored value, then flicks its unit picker one step, as a thumb would. */
  private static View switchWeightUnit(ProfileActivity screen, View info, String opensAt) {
    info.findViewById(R.id.itemWeight).performClick();
    View weight = dialog(screen, WeightPickerDialogFragment.class);
    NumberPicker whole = weight.findViewById(R.id.leftPicker), decimal = weight.findViewById(R.id.centerPicker);
    // Joins the two wheels as "whole.decimal", for example 72 and 1 give "72.1".
    assertEquals(opensAt, whole.getValue() + "." + decimal.getValue());
    flickUnit(weight);
    return weight;
  }

  /**
   * Scrolls up when the unit wheel is at 1 and down otherwise, so either way it moves to the
   * neighbouring unit.
   */
  private static void flickUnit(View picker) {
    NumberPicker unit = picker.findViewById(R.id.typeRightPicker);
    // For a wheel 300 px tall this scrolls 100 px, one row.
    unit.scrollBy(0, (unit.getValue() == 1 ? -1 : 1) * unit.getHeight() / 3); // one of the wheel's three rows
  }

  @Test
  public void unitSwitchesKeepHeightsAndWeights() {
    UserRepositoryImpl users = new UserRepositoryImpl();
    if (!users.isExistUser()) users.initUser();
    users.setGender(Gender.FEMALE);
    // Metric start values: 1.80 m, 72.1 kg, target 59.4 kg.
    users.setHeightValues(1.80, HeightUnit.CM);
    users.setWeightValues(72.1, WeightUnit.KG);
    users.setTargetWeightValues(59.4, WeightUnit.KG);
    ProfileActivity screen = Robolectric.buildActivity(ProfileActivity.class).setup().get();
    idle();
    View info = row(screen.findViewById(R.id.profileRecycler), 2);

    switchWeightUnit(screen, info, "72.1").findViewById(R.id.submitTextView).performClick();
    // 72.1 kg * 2.20462 = 158.95, shown as 159.0 lbs. The height switches too: 1.80 m = 70.87 in,
    // shown as 5 ft 11 in. The target becomes 59.4 * 2.20462 = 130.95, stored as 131.0.
    assertEquals("159.0 lbs", right(info.findViewById(R.id.itemWeight)));
    assertEquals("5 ft 11 in", right(info.findViewById(R.id.itemHeight)));
    assertEquals(131.0, users.getTutorialAnswersForUser().getTargetWeight(), 0.001);

    switchWeightUnit(screen, info, "159.0").findViewById(R.id.submitTextView).performClick();
    // Switching back gives 159.0 / 2.20462 = 72.12, shown as 72.1 kg, and the target returns to
    // 59.4.
    assertEquals("72.1 kg", right(info.findViewById(R.id.itemWeight)));
    assertEquals("1 m 80 cm", right(info.findViewById(R.id.itemHeight)));
    assertEquals(59.4, users.getTutorialAnswersForUser().getTargetWeight(), 0.001);

    // 1.82 m is 5 ft 11.65 in; the inches round to 12, which is one more foot.
    info.findViewById(R.id.itemHeight).performClick();
    View height = dialog(screen, HeightPickerDialogFragment.class);
    NumberPicker feet = height.findViewById(R.id.leftPicker), inches = height.findViewById(R.id.centerPicker);
    // The left wheel still holds 1 m, so 82 on the centre wheel makes 1.82 m before the unit
    // flick.
    inches.setValue(82);
    flickUnit(height);
    assertEquals("6.0", feet.getValue() + "." + inches.getValue());
    height.findViewById(R.id.submitTextView).performClick();
    assertEquals("6 ft 0 in", right(info.findViewById(R.id.itemHeight)));
  }
}
