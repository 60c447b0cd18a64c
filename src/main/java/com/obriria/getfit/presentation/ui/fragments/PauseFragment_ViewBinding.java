/*
 * Binds PauseFragment's three buttons from its layout and wires the continue button to
 * onContinueClick. That button's view is kept so unbind() can remove its click listener along with
 * clearing the fields.
 */
package com.obriria.getfit.presentation.ui.fragments;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obriria.getfit.R;

public class PauseFragment_ViewBinding implements Unbinder {
  private PauseFragment target;

  /**
   * Kept separately from the fragment field so unbind() can still reach the view and detach its
   * listener after the field is nulled.
   */
  private View btnContinueTrainingView;

  public PauseFragment_ViewBinding(final PauseFragment target, View source) {
    this.target = target;

    View view;
    target.btnRunningOfTime = Utils.findRequiredViewAsType(source, R.id.dialog_workout_day_btn_running_of_time, "field 'btnRunningOfTime'", Button.class);
    target.btnTooHard = Utils.findRequiredViewAsType(source, R.id.dialog_workout_day_btn_too_hard, "field 'btnTooHard'", Button.class);
    // The continue view is found once as a plain View, then cast for the field, so the same
    // instance gets both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.dialog_workout_day_btn_continue, "field 'btnContinueTraining' and method 'onContinueClick'");
    target.btnContinueTraining = Utils.castView(view, R.id.dialog_workout_day_btn_continue, "field 'btnContinueTraining'", Button.class);
    btnContinueTrainingView = view;
    // ButterKnife's debouncing listener drops further clicks posted in the same frame, on top of
    // the fragment's own one-second throttle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick();
      }
    });
  }

  @Override
  public void unbind() {
    PauseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRunningOfTime = null;
    target.btnTooHard = null;
    target.btnContinueTraining = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so the released
    // view no longer points back to it.
    btnContinueTrainingView.setOnClickListener(null);
    btnContinueTrainingView = null;
  }
}
