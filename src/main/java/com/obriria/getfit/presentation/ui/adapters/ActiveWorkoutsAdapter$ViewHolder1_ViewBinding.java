/*
 * Wires an ActiveWorkoutsAdapter.ViewHolder1 to its layout: it finds the category TextView and
 * reads three title strings from the item view's resources once, at construction. unbind releases
 * only the TextView and leaves the strings on the holder; calling it twice throws.
 */
package com.obriria.getfit.presentation.ui.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obriria.getfit.R;

public class ActiveWorkoutsAdapter$ViewHolder1_ViewBinding implements Unbinder {
  private ActiveWorkoutsAdapter.ViewHolder1 target;

  public ActiveWorkoutsAdapter$ViewHolder1_ViewBinding(ActiveWorkoutsAdapter.ViewHolder1 target,
      View source) {
    this.target = target;

    target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tvCategoryName'", TextView.class);
    // The strings come from the item view's own context, so they follow that context's
    // configuration and locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.sFastWorkouts = res.getString(R.string.fast_workouts);
    target.sYourTotalProgress = res.getString(R.string.your_total_progress);
    target.sIsolationWorkouts = res.getString(R.string.isolation_workouts);
  }

  @Override
  public void unbind() {
    ActiveWorkoutsAdapter.ViewHolder1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCategoryName = null;
  }
}
