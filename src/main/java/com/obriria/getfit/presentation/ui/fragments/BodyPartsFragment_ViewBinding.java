/*
 * Binds BodyPartsFragment's card root, image and three text views from a source view, and routes
 * root clicks to onCardClick. It also loads six drawables and ten strings from the source view's
 * resources into the fragment's fields. The resources are read once at bind time. unbind clears
 * the five view fields and the root's listener, but leaves the resource fields set.
 */
package com.obriria.getfit.presentation.ui.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obriria.getfit.R;

public class BodyPartsFragment_ViewBinding implements Unbinder {
  private BodyPartsFragment target;

  /**
   * The root card view, kept so unbind can detach its click listener.
   */
  private View view2131362153;

  @UiThread
  public BodyPartsFragment_ViewBinding(final BodyPartsFragment target, View source) {
    this.target = target;

    View view;
    // One lookup of the root id feeds both the mRoot field and the onCardClick handler.
    view = Utils.findRequiredView(source, R.id.fragment_body_parts_cv_root, "field 'mRoot' and method 'onCardClick'");
    target.mRoot = Utils.castView(view, R.id.fragment_body_parts_cv_root, "field 'mRoot'", ViewGroup.class);
    view2131362153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is handed to onCardClick unchanged.
        target.onCardClick(p0);
      }
    });
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.fragment_body_parts_iv, "field 'ivImage'", ImageView.class);
    target.tvWorkoutsNumber = Utils.findRequiredViewAsType(source, R.id.fragment_body_parts_tv_workouts_number, "field 'tvWorkoutsNumber'", TextView.class);
    target.tvWorkoutTitle = Utils.findRequiredViewAsType(source, R.id.fragment_body_parts_tv_workout_name, "field 'tvWorkoutTitle'", TextView.class);
    target.tvWorkoutDescription = Utils.findRequiredViewAsType(source, R.id.fragment_body_parts_tv_workout_description, "field 'tvWorkoutDescription'", TextView.class);
    // Drawables and strings come from the source view's context, so that view's configuration
    // decides which resource variants load.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.dArmsFemale = ContextCompat.getDrawable(context, R.drawable.body_part_1_female);
    target.dAbsFemale = ContextCompat.getDrawable(context, R.drawable.body_part_2_female);
    target.dButtFemale = ContextCompat.getDrawable(context, R.drawable.body_part_3_female);
    target.dArmsMale = ContextCompat.getDrawable(context, R.drawable.body_part_1_male);
    target.dAbsMale = ContextCompat.getDrawable(context, R.drawable.body_part_2_male);
    target.dButtMale = ContextCompat.getDrawable(context, R.drawable.body_part_3_male);
    target.sArmMaleTitle = res.getString(R.string.arms_chest);
    target.sAbsTitle = res.getString(R.string.abs_core_back);
    target.sButtTitle = res.getString(R.string.butt_legs);
    target.sArmFemaleTitle = res.getString(R.string.arms_breast);
    target.sArmMaleDesc = res.getString(R.string.body_part_arm_male_desc);
    target.sAbsMaleDesc = res.getString(R.string.body_part_abs_male_desc);
    target.sButtMaleDesc = res.getString(R.string.body_part_butt_male_desc);
    target.sArmFemaleDesc = res.getString(R.string.body_part_arm_female_desc);
    target.sAbsFemaleDesc = res.getString(R.string.body_part_abs_female_desc);
    target.sButtFemaleDesc = res.getString(R.string.body_part_butt_female_desc);
  }

  @Override
  @CallSuper
  public void unbind() {
    BodyPartsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind throws at the check above.
    this.target = null;

    target.mRoot = null;
    target.ivImage = null;
    target.tvWorkoutsNumber = null;
    target.tvWorkoutTitle = null;
    target.tvWorkoutDescription = null;

    // Detaching the listener releases the fragment reference captured by the anonymous click
    // handler.
    view2131362153.setOnClickListener(null);
    view2131362153 = null;
  }
}
