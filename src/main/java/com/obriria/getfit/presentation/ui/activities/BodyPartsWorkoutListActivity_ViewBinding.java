/*
 * Binds the views and resources of the body-part workout list screen onto fields of a
 * BodyPartsWorkoutListActivity, and wires the back image to its onBackClick handler. The
 * constructor looks up each view in the source hierarchy and fails at once if a view is absent or
 * of the wrong type. It then loads the male and female drawables, titles and descriptions from the
 * source's context. unbind later clears the view fields and detaches the click listener, and it
 * may be called only once.
 */
package com.obriria.getfit.presentation.ui.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obriria.getfit.R;
import com.obriria.getfit.presentation.ui.customviews.InterceptedRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class BodyPartsWorkoutListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs. A null value afterwards marks the bindings as cleared.
   */
  private BodyPartsWorkoutListActivity target;

  /**
   * Kept so that unbind can remove the click listener set in the constructor.
   */
  private View ivBackView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public BodyPartsWorkoutListActivity_ViewBinding(BodyPartsWorkoutListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BodyPartsWorkoutListActivity_ViewBinding(final BodyPartsWorkoutListActivity target, View source) {
    this.target = target;

    target.clContent = Utils.findRequiredViewAsType(source, R.id.body_part_workout_list_cl_content, "field 'clContent'", ConstraintLayout.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    View view;
    // Looked up as a plain View first, because the same view both fills ivBack and receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.body_part_workout_list_iv_back, "field 'ivBack' and method 'onBackClick'");
    target.ivBack = Utils.castView(view, R.id.body_part_workout_list_iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // burst of taps does not call onBackClick repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.body_part_workout_list_rv, "field 'mRecyclerView'", InterceptedRecyclerView.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.body_part_workout_list_iv, "field 'mIvImage'", ImageView.class);
    target.mWorkoutCount = Utils.findRequiredViewAsType(source, R.id.body_part_workout_list_tv_workout_count, "field 'mWorkoutCount'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.body_part_workout_list_tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.body_part_workout_list_tv_description, "field 'tvDescription'", TextView.class);

    // Drawables and strings are resolved through the source view's context, so they follow that
    // context's configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.dArmsMale = ContextCompat.getDrawable(context, R.drawable.male_arms);
    target.dAbsMale = ContextCompat.getDrawable(context, R.drawable.male_abs);
    target.dLegsMale = ContextCompat.getDrawable(context, R.drawable.male_legs);
    target.dArmsFemale = ContextCompat.getDrawable(context, R.drawable.female_arms);
    target.dAbsFemale = ContextCompat.getDrawable(context, R.drawable.female_abs);
    target.dButtFemale = ContextCompat.getDrawable(context, R.drawable.female_butt);
    target.sArmMaleTitle = res.getString(R.string.arms_chest);
    target.sAbsTitle = res.getString(R.string.abs_core_back);
    target.sButtTitle = res.getString(R.string.butt_legs);
    target.sArmFemaleTitle = res.getString(R.string.arms_breast);
    target.sArmMaleDesc = res.getString(R.string.body_part_desc_male_arm);
    target.sAbsMaleDesc = res.getString(R.string.body_part_desc_male_abs);
    target.sArmFemaleDesc = res.getString(R.string.body_part_desc_female_arm);
    target.sAbsFemaleDesc = res.getString(R.string.body_part_desc_female_abs);
    target.sButtDesc = res.getString(R.string.body_part_desc_butt);
  }

  @Override
  public void unbind() {
    BodyPartsWorkoutListActivity target = this.target;
    // The first call nulls target, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clContent = null;
    target.mCollapsingToolbarLayout = null;
    target.mAppBarLayout = null;
    target.ivBack = null;
    target.mRecyclerView = null;
    target.mIvImage = null;
    target.mWorkoutCount = null;
    target.tvTitle = null;
    target.tvDescription = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
