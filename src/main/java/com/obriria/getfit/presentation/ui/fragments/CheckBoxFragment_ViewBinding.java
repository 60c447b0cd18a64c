/*
 * Finds the seven weekday check boxes in a source view and stores them in
 * CheckBoxFragment.checkBoxes as one list, Monday first and Sunday last. unbind clears that list
 * reference and can run only once.
 */
package com.obriria.getfit.presentation.ui.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obriria.getfit.R;
import com.obriria.getfit.presentation.ui.customviews.DailyGoalCheckBox;

public class CheckBoxFragment_ViewBinding implements Unbinder {
  private CheckBoxFragment target;

  @UiThread
  public CheckBoxFragment_ViewBinding(CheckBoxFragment target, View source) {
    this.target = target;

    // Each lookup throws when its id is absent, so no null reaches listFilteringNull and the list
    // holds all seven boxes in the order given.
    target.checkBoxes = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.monday, "field 'checkBoxes'", DailyGoalCheckBox.class),
        Utils.findRequiredViewAsType(source, R.id.tuesday, "field 'checkBoxes'", DailyGoalCheckBox.class),
        Utils.findRequiredViewAsType(source, R.id.wednesday, "field 'checkBoxes'", DailyGoalCheckBox.class),
        Utils.findRequiredViewAsType(source, R.id.thursday, "field 'checkBoxes'", DailyGoalCheckBox.class),
        Utils.findRequiredViewAsType(source, R.id.friday, "field 'checkBoxes'", DailyGoalCheckBox.class),
        Utils.findRequiredViewAsType(source, R.id.saturday, "field 'checkBoxes'", DailyGoalCheckBox.class),
        Utils.findRequiredViewAsType(source, R.id.sunday, "field 'checkBoxes'", DailyGoalCheckBox.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckBoxFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind throws at the check above.
    this.target = null;

    target.checkBoxes = null;
  }
}
