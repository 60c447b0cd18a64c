/*
 * Binds an ActiveWorkoutsAdapter.ViewHolder3 progress tile. It finds the icon, title and number
 * views in the item view and loads four icons and four titles once. The holder's create methods
 * can then switch a tile between kinds without further resource lookups. unbind clears only the
 * three views and throws on a repeated call.
 */
package com.obriria.getfit.presentation.ui.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obriria.getfit.R;

public class ActiveWorkoutsAdapter$ViewHolder3_ViewBinding implements Unbinder {
  private ActiveWorkoutsAdapter.ViewHolder3 target;

  public ActiveWorkoutsAdapter$ViewHolder3_ViewBinding(ActiveWorkoutsAdapter.ViewHolder3 target,
      View source) {
    this.target = target;

    // The view with id tv_progress_image is cast to ImageView; if the layout put a different
    // widget type there, the lookup would fail while the holder is being built.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.tv_progress_image, "field 'ivImage'", ImageView.class);
    target.tvProgressTitle = Utils.findRequiredViewAsType(source, R.id.tv_progress_title, "field 'tvProgressTitle'", TextView.class);
    target.tvProgressNumber = Utils.findRequiredViewAsType(source, R.id.tv_progress_number, "field 'tvProgressNumber'", TextView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.dDaysActive = ContextCompat.getDrawable(context, R.drawable.days_active);
    target.dWorkoutsFemale = ContextCompat.getDrawable(context, R.drawable.workouts_female);
    target.dStopWatch = ContextCompat.getDrawable(context, R.drawable.stopwatch);
    target.dFire = ContextCompat.getDrawable(context, R.drawable.fire);
    target.sDaysActive = res.getString(R.string.days_active);
    target.sWorkouts = res.getString(R.string.workouts);
    target.sMinutes = res.getString(R.string.minutes);
    target.sCalories = res.getString(R.string.calories);
  }

  @Override
  public void unbind() {
    ActiveWorkoutsAdapter.ViewHolder3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvProgressTitle = null;
    target.tvProgressNumber = null;
  }
}
