/*
 * Looks up the fragment's views in the inflated layout and assigns them to its fields, then fills
 * its color, drawable and string fields from app resources. The constructor does all the work as
 * soon as it is called with the fragment and its root view. unbind() later clears the view fields
 * and blocks any second call.
 */
package com.obriria.getfit.presentation.ui.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obriria.getfit.R;

/**
 * Each lookup goes by a layout id and a target type, so the layout must contain every id below
 * with a compatible view class.
 */
public class UnfinishedWorkoutViewPagerFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment from construction until unbind(). Null means the bindings were
   * already cleared.
   */
  private UnfinishedWorkoutViewPagerFragment target;

  /**
   * Each findRequiredViewAsType call finds the view by id under source and casts it to the given
   * class. The quoted field text is what the failure message names if the view is missing or has
   * another type, so a layout change that drops an id fails here rather than later with a null.
   */
  @UiThread
  public UnfinishedWorkoutViewPagerFragment_ViewBinding(UnfinishedWorkoutViewPagerFragment target,
      View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.unfinishedWorkoutViewPager, "field 'root'", ConstraintLayout.class);
    target.continueButton = Utils.findRequiredViewAsType(source, R.id.fragment_vp_unfinished_btn_continue, "field 'continueButton'", Button.class);
    target.continueWorkout = Utils.findRequiredViewAsType(source, R.id.constraintLayout2, "field 'continueWorkout'", ConstraintLayout.class);
    target.activeWorkout = Utils.findRequiredViewAsType(source, R.id.activeWorkout2, "field 'activeWorkout'", FrameLayout.class);
    target.mTrainerImage = Utils.findRequiredViewAsType(source, R.id.fragment_vp_unfinished_iv_trainer, "field 'mTrainerImage'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.fragment_vp_unfinished_tv_title, "field 'mTvTitle'", TextView.class);
    target.mCard = Utils.findRequiredViewAsType(source, R.id.fragment_vp_unfinished_cv, "field 'mCard'", CardView.class);
    target.mGradient = Utils.findRequiredViewAsType(source, R.id.fragment_vp_unfinished_iv_gradient, "field 'mGradient'", ImageView.class);
    target.calories = Utils.findRequiredViewAsType(source, R.id.fragment_vp_unfinished_tv_calories_value, "field 'calories'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.fragment_vp_unfinished_tv_time_value, "field 'time'", TextView.class);
    target.percent = Utils.findRequiredViewAsType(source, R.id.fragment_vp_unfinished_tv_progress_value, "field 'percent'", TextView.class);

    // The resources are resolved through the context of the source view, so colors and drawables
    // come from whatever configuration and theme that context carries.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.cWeightLoss = ContextCompat.getColor(context, R.color.weight_loss);
    target.cPostPregnancy = ContextCompat.getColor(context, R.color.post_pregnancy);
    target.cHourglassFigure = ContextCompat.getColor(context, R.color.hourglass_figure);
    target.cPowerAndStrength = ContextCompat.getColor(context, R.color.power_and_strength);
    target.cPersonal = ContextCompat.getColor(context, R.color.personal_program);
    target.dWomanBikiniReady = ContextCompat.getDrawable(context, R.drawable.woman_bikini_ready);
    target.dWomanPostPregnancy = ContextCompat.getDrawable(context, R.drawable.woman_post_pregnancy);
    target.dWomanHourglassFigure = ContextCompat.getDrawable(context, R.drawable.woman_hourglass_figure);
    target.dWomanPersonalProgram = ContextCompat.getDrawable(context, R.drawable.woman_personal_program);
    target.dManFatDestroyer = ContextCompat.getDrawable(context, R.drawable.man_fat_destroyer);
    target.dManPowerAndStrength = ContextCompat.getDrawable(context, R.drawable.man_power_and_strength);
    target.dManPersonalProgram = ContextCompat.getDrawable(context, R.drawable.man_personal_program);
    // The string field is read once at bind time and is not updated if the locale changes later.
    target.sPersonalProgram = res.getString(R.string.personalized_workout_program);
  }

  /**
   * Only the eleven view fields are cleared. The color, drawable and string fields keep their
   * values after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
    UnfinishedWorkoutViewPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind() call fails at the check above
    // instead of running again.
    this.target = null;

    target.root = null;
    target.continueButton = null;
    target.continueWorkout = null;
    target.activeWorkout = null;
    target.mTrainerImage = null;
    target.mTvTitle = null;
    target.mCard = null;
    target.mGradient = null;
    target.calories = null;
    target.time = null;
    target.percent = null;
  }
}
