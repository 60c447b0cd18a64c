/*
 * Fills an ExerciseAdapter.ViewHolder's fields with the views and colors of its row layout, and
 * clears the view fields on unbind. Each view is looked up by id and type in the source view, and
 * the lookup fails if the view is missing or of the wrong class. The two colors are resolved from
 * the source view's context. No click listener is attached here, because the holder sets up its
 * own.
 */
package com.obriria.getfit.presentation.ui.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obriria.getfit.R;
import com.obriria.getfit.presentation.ui.customviews.CustomHorizontalProgressBar;

public class ExerciseAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so calling unbind a second time throws.
   */
  private ExerciseAdapter.ViewHolder target;

  @UiThread
  public ExerciseAdapter$ViewHolder_ViewBinding(ExerciseAdapter.ViewHolder target, View source) {
    this.target = target;

    target.clRoot = Utils.findRequiredViewAsType(source, R.id.item_exercise_root, "field 'clRoot'", ConstraintLayout.class);
    // Typed lookup: if the layout's view at this id is not a CustomHorizontalProgressBar, binding
    // fails.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.item_exercise_cpb, "field 'mProgressBar'", CustomHorizontalProgressBar.class);
    target.ivDone = Utils.findRequiredViewAsType(source, R.id.item_exercise_iv_done, "field 'ivDone'", ImageView.class);
    target.tvProgressTime = Utils.findRequiredViewAsType(source, R.id.item_exercise_time, "field 'tvProgressTime'", TextView.class);
    target.tvExerciseName = Utils.findRequiredViewAsType(source, R.id.item_exercise_tv_exercise_name, "field 'tvExerciseName'", TextView.class);
    Context context = source.getContext();
    // The colors are plain ints, so unbind leaves them in the holder and clears only the view
    // references.
    target.black = ContextCompat.getColor(context, android.R.color.black);
    target.black50 = ContextCompat.getColor(context, R.color.black_50);
  }

  @Override
  public void unbind() {
    ExerciseAdapter.ViewHolder target = this.target;
    // Guards against a second unbind on an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clRoot = null;
    target.mProgressBar = null;
    target.ivDone = null;
    target.tvProgressTime = null;
    target.tvExerciseName = null;
  }
}
