/*
 * Looks up the SwipeableViewPager for an ActiveWorkoutsAdapter.ViewHolder0 and stores it in the
 * holder's mViewPager at construction. unbind clears that reference, and a second unbind throws
 * because target is set to null first.
 */
package com.obriria.getfit.presentation.ui.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obriria.getfit.R;
import com.obriria.getfit.presentation.ui.customviews.SwipeableViewPager;

public class ActiveWorkoutsAdapter$ViewHolder0_ViewBinding implements Unbinder {
  private ActiveWorkoutsAdapter.ViewHolder0 target;

  /**
   * findRequiredViewAsType fails right away if the row layout lacks active_workouts_vp, and the
   * message names the field.
   */
  public ActiveWorkoutsAdapter$ViewHolder0_ViewBinding(ActiveWorkoutsAdapter.ViewHolder0 target,
      View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.active_workouts_vp, "field 'mViewPager'", SwipeableViewPager.class);
  }

  @Override
  public void unbind() {
    ActiveWorkoutsAdapter.ViewHolder0 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
