/*
 * Loads the colors and drawables that DailyGoalCheckBox declares with ButterKnife annotations,
 * resolving each resource through ContextCompat with the given context; unbind has nothing to
 * release.
 */
package com.obriria.getfit.presentation.ui.customviews;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.obriria.getfit.R;

public class DailyGoalCheckBox_ViewBinding implements Unbinder {
  public DailyGoalCheckBox_ViewBinding(DailyGoalCheckBox target) {
    this(target, target.getContext());
  }

  @Deprecated
  public DailyGoalCheckBox_ViewBinding(DailyGoalCheckBox target, View source) {
    this(target, source.getContext());
  }

  /**
   * Both other constructors end here, taking the context from the target or from the source view.
   */
  public DailyGoalCheckBox_ViewBinding(DailyGoalCheckBox target, Context context) {
    target.black40 = ContextCompat.getColor(context, R.color.black_40);
    target.black = ContextCompat.getColor(context, android.R.color.black);
    target.checkedIcon = ContextCompat.getDrawable(context, R.drawable.checkbox_checked);
    target.uncheckedIcon = ContextCompat.getDrawable(context, R.drawable.checkbox_unchecked);
    target.arrowRight = ContextCompat.getDrawable(context, R.drawable.checkbox_arrow_right);
  }

  @Override
  public void unbind() {
  }
}
