/*
 * Wires a BodyPartWorkoutListAdapter.ViewHolder0 to the views of its row layout, and undoes that
 * wiring on request. The constructor finds each required view by id in the source view and stores
 * it in the holder's fields. It sends clicks on the root through a debouncing listener to the
 * holder's onWorkoutClick, and it reads one string resource. unbind clears those view fields and
 * the root's click listener, and it may run only once for each binding.
 */
package com.obriria.getfit.presentation.ui.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obriria.getfit.R;

public class BodyPartWorkoutListAdapter$ViewHolder0_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is set to null by unbind, which is how a second unbind is detected.
   */
  private BodyPartWorkoutListAdapter.ViewHolder0 target;

  /**
   * Kept separately so unbind can still detach the click listener after the holder's clRoot field
   * has been cleared.
   */
  private View clRootView;

  @UiThread
  public BodyPartWorkoutListAdapter$ViewHolder0_ViewBinding(final BodyPartWorkoutListAdapter.ViewHolder0 target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source. The description string is used only
    // in that error message.
    view = Utils.findRequiredView(source, R.id.item_body_part_list_cl_root, "field 'clRoot' and method 'onWorkoutClick'");
    target.clRoot = Utils.castView(view, R.id.item_body_part_list_cl_root, "field 'clRoot'", ConstraintLayout.class);
    clRootView = view;
    // Taps pass through ButterKnife's debouncing listener, so rapid repeats are dropped before
    // they reach onWorkoutClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWorkoutClick(p0);
      }
    });
    target.tvWorkoutTitle = Utils.findRequiredViewAsType(source, R.id.item_body_part_list_tv_title, "field 'tvWorkoutTitle'", TextView.class);
    target.tvExerciseCount = Utils.findRequiredViewAsType(source, R.id.item_body_part_list_tv_exercise_count, "field 'tvExerciseCount'", TextView.class);
    target.tvWorkoutDuration = Utils.findRequiredViewAsType(source, R.id.item_body_part_list_tv_workout_duration, "field 'tvWorkoutDuration'", TextView.class);
    target.vDivider = Utils.findRequiredView(source, R.id.item_body_part_list_v_divider, "field 'vDivider'");
    Context context = source.getContext();
    // Resolved once from the source view's context. unbind leaves it in place because it holds no
    // view reference.
    target.armsBreastTitle = context.getResources().getString(R.string.arms_breast);
  }

  @Override
  public void unbind() {
    BodyPartWorkoutListAdapter.ViewHolder0 target = this.target;
    // A second unbind on the same binding fails here instead of touching a holder that has already
    // been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clRoot = null;
    target.tvWorkoutTitle = null;
    target.tvExerciseCount = null;
    target.tvWorkoutDuration = null;
    target.vDivider = null;

    clRootView.setOnClickListener(null);
    clRootView = null;
  }
}
