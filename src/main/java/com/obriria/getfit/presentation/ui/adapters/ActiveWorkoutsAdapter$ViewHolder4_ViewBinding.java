/*
 * Finds the body-parts ViewPager of an ActiveWorkoutsAdapter.ViewHolder4 and stores it in
 * mViewPager. unbind nulls it and throws if the binding was already cleared. The plain ViewPager
 * type used here has to be assignable to the holder's field.
 */
package com.obriria.getfit.presentation.ui.adapters;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obriria.getfit.R;

public class ActiveWorkoutsAdapter$ViewHolder4_ViewBinding implements Unbinder {
  private ActiveWorkoutsAdapter.ViewHolder4 target;

  public ActiveWorkoutsAdapter$ViewHolder4_ViewBinding(ActiveWorkoutsAdapter.ViewHolder4 target,
      View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.active_workouts_vp_body_parts, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ActiveWorkoutsAdapter.ViewHolder4 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
