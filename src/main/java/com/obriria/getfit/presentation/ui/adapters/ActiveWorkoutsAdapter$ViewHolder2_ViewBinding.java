/*
 * Connects an ActiveWorkoutsAdapter.ViewHolder2 card to its layout. It finds three views, loads
 * six drawables and eight strings from the item view's context, and routes clicks on the card root
 * to the holder's onCardClick. The root view is kept in cvRoot so unbind can detach the listener
 * later. unbind nulls the three views but leaves the drawables and strings on the holder, and it
 * throws if called twice.
 */
package com.obriria.getfit.presentation.ui.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obriria.getfit.R;

public class ActiveWorkoutsAdapter$ViewHolder2_ViewBinding implements Unbinder {
  private ActiveWorkoutsAdapter.ViewHolder2 target;

  private View cvRoot;

  public ActiveWorkoutsAdapter$ViewHolder2_ViewBinding(final ActiveWorkoutsAdapter.ViewHolder2 target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_cards_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_cards_subtitle, "field 'tvSubtitle'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.tv_cards_image, "field 'ivImage'", ImageView.class);
    // The description names a method rather than a field, so a missing root view is reported
    // against onCardClick.
    view = Utils.findRequiredView(source, R.id.item_active_workouts_cv_root, "method 'onCardClick'");
    cvRoot = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
    // double tap reaches onCardClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCardClick(clicked);
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    target.dDaily = ContextCompat.getDrawable(context, R.drawable.daily);
    target.dHiitFemale = ContextCompat.getDrawable(context, R.drawable.hiit_female);
    target.d7MinutesFemale = ContextCompat.getDrawable(context, R.drawable.seven_min_female);
    target.dHiitMale = ContextCompat.getDrawable(context, R.drawable.hiit_male);
    target.d7MinutesMale = ContextCompat.getDrawable(context, R.drawable.seven_min_male);
    target.dBodyParts = ContextCompat.getDrawable(context, R.drawable.test_body_parts);
    target.sWorkoutOfTheDay = res.getString(R.string.workout_of_the_day);
    target.sNewDayNewWorkout = res.getString(R.string.new_day_new_workout);
    target.sHiit = res.getString(R.string.hiit);
    target.sQuickPowerful = res.getString(R.string.quick_powerful_intensive);
    target.sBodyPartsWorkouts = res.getString(R.string.body_parts_workouts);
    target.sOneMuscleLaggingBehind = res.getString(R.string.one_muscle_lagging_behind);
    target.s7MinuteWorkouts = res.getString(R.string.seven_minute_workouts);
    target.sTightOnTime = res.getString(R.string.tight_on_time);
  }

  @Override
  public void unbind() {
    ActiveWorkoutsAdapter.ViewHolder2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSubtitle = null;
    target.ivImage = null;

    // The listener is removed before cvRoot is dropped, so the view cannot call back into a holder
    // that has been unbound.
    cvRoot.setOnClickListener(null);
    cvRoot = null;
  }
}
