/*
 * Connects an inactive-workout page fragment to its layout and resources through ButterKnife's
 * Unbinder contract. The constructor fills the fragment's view fields from the inflated root, then
 * resolves colors, drawables and a string through the root view's Context. unbind() clears only
 * the view fields and can run once per binding.
 */
package com.obriria.getfit.presentation.ui.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obriria.getfit.R;

public class InactiveWorkoutViewPagerFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(), which nulls it; a null value here marks the binding as already
   * cleared.
   */
  private InactiveWorkoutViewPagerFragment target;

  public InactiveWorkoutViewPagerFragment_ViewBinding(InactiveWorkoutViewPagerFragment target,
      View source) {
    this.target = target;

    // Each lookup searches the source hierarchy by id and casts to the given class, failing with
    // an exception that names the quoted field when the view is missing or of another type, so
    // every one of these ids must exist in the inflated layout.
    target.startButton = Utils.findRequiredViewAsType(source, R.id.fragment_vp_inactive_btn_start, "field 'startButton'", Button.class);
    target.activeWorkout = Utils.findRequiredViewAsType(source, R.id.activeWorkout, "field 'activeWorkout'", FrameLayout.class);
    target.inactiveWorkout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'inactiveWorkout'", ConstraintLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.fragment_vp_inactive_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.fragment_vp_inactive_tv_description, "field 'mTvDescription'", TextView.class);
    target.mTrainerImage = Utils.findRequiredViewAsType(source, R.id.fragment_vp_inactive_iv_trainer, "field 'mTrainerImage'", ImageView.class);
    target.mCard = Utils.findRequiredViewAsType(source, R.id.fragment_vp_inactive_cv, "field 'mCard'", CardView.class);
    target.mVerticalGuideline = Utils.findRequiredViewAsType(source, R.id.guideline4, "field 'mVerticalGuideline'", Guideline.class);
    // Colors and drawables are resolved through the view's own Context so they follow its theme
    // and configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    // These color ints, together with the drawables below, are the palette the fragment picks from
    // per program type; they are plain values and are left in place by unbind().
    target.cWeightLoss = ContextCompat.getColor(context, R.color.weight_loss);
    target.cPostPregnancy = ContextCompat.getColor(context, R.color.post_pregnancy);
    target.cHourglassFugure = ContextCompat.getColor(context, R.color.hourglass_figure);
    target.cPowerAndStrength = ContextCompat.getColor(context, R.color.power_and_strength);
    target.cPersonal = ContextCompat.getColor(context, R.color.personal_program);
    target.dWomanBikiniReady = ContextCompat.getDrawable(context, R.drawable.woman_bikini_ready);
    target.dWomanPostPregnancy = ContextCompat.getDrawable(context, R.drawable.woman_post_pregnancy);
    target.dWomanHourglassFigure = ContextCompat.getDrawable(context, R.drawable.woman_hourglass_figure);
    target.dManFatDestroyer = ContextCompat.getDrawable(context, R.drawable.man_fat_destroyer);
    target.dManPowerAndStrength = ContextCompat.getDrawable(context, R.drawable.man_power_and_strength);
    target.dManPersonalProgram = ContextCompat.getDrawable(context, R.drawable.man_personal_program);
    target.dWomanPersonalProgram = ContextCompat.getDrawable(context, R.drawable.woman_personal_program);
    // The personalized program title is read as a plain string through Resources rather than
    // ContextCompat.
    target.sPersonalProgram = res.getString(R.string.personalized_workout_program);
  }

  @Override
  public void unbind() {
    InactiveWorkoutViewPagerFragment target = this.target;
    // A second unbind() call lands here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view references are released; resolved colors, drawables and the string stay on the
    // fragment.
    target.startButton = null;
    target.activeWorkout = null;
    target.inactiveWorkout = null;
    target.mTvTitle = null;
    target.mTvDescription = null;
    target.mTrainerImage = null;
    target.mCard = null;
    target.mVerticalGuideline = null;
  }
}
