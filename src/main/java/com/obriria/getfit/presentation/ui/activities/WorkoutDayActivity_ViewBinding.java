/*
 * Connects WorkoutDayActivity's annotated fields to views in the layout by id and attaches click
 * handlers to the back icon and the start button. Each lookup's description string names the field
 * for the error raised when that id is missing. unbind reverses all of it once.
 */
package com.obriria.getfit.presentation.ui.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obriria.getfit.R;
import com.obriria.getfit.presentation.ui.customviews.CustomNestedScroll;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.wang.avi.AVLoadingIndicatorView;

public class WorkoutDayActivity_ViewBinding implements Unbinder {
  private WorkoutDayActivity target;

  private View view7f0a037d;

  private View view7f0a037c;

  /**
   * Searches the window's decor view, so it must run after setContentView, which onCreate does
   * before ButterKnife.bind.
   */
  public WorkoutDayActivity_ViewBinding(WorkoutDayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkoutDayActivity_ViewBinding(final WorkoutDayActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.workout_day_iv_back, "field 'ivBack' and method 'onBackClick'");
    target.ivBack = Utils.castView(view, R.id.workout_day_iv_back, "field 'ivBack'", ImageView.class);
    // Keeps the back icon so unbind can detach its click listener.
    view7f0a037d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.workout_day_rv, "field 'rv'", RecyclerView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.ctl = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'ctl'", CollapsingToolbarLayout.class);
    view = Utils.findRequiredView(source, R.id.workout_day_btn_start_workout, "field 'btnStartWorkout' and method 'onStartWorkoutClick'");
    target.btnStartWorkout = Utils.castView(view, R.id.workout_day_btn_start_workout, "field 'btnStartWorkout'", Button.class);
    view7f0a037c = view;
    // Start taps pass through this wrapper and then through the activity's own SafeClickListener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartWorkoutClick(p0);
      }
    });
    target.tvExerciseCount = Utils.findRequiredViewAsType(source, R.id.workout_day_tv_exercise_count, "field 'tvExerciseCount'", TextView.class);
    target.tvWorkoutTime = Utils.findRequiredViewAsType(source, R.id.workout_day_tv_workout_time, "field 'tvWorkoutTime'", TextView.class);
    target.blurrView = Utils.findRequiredViewAsType(source, R.id.blurrView, "field 'blurrView'", FrameLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", CustomNestedScroll.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    // grayBg and topTitle are typed as plain View, so no cast is needed.
    target.grayBg = Utils.findRequiredView(source, R.id.grayBg, "field 'grayBg'");
    target.topTitle = Utils.findRequiredView(source, R.id.bgTopTitle, "field 'topTitle'");
    target.avi = Utils.findRequiredViewAsType(source, R.id.gz, "field 'avi'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    WorkoutDayActivity target = this.target;
    // Nulling target makes a second unbind call throw instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rv = null;
    target.mAppBarLayout = null;
    target.ctl = null;
    target.btnStartWorkout = null;
    target.tvExerciseCount = null;
    target.tvWorkoutTime = null;
    target.blurrView = null;
    target.nestedScrollView = null;
    target.root = null;
    target.grayBg = null;
    target.topTitle = null;
    target.avi = null;

    // Listeners are removed so the views no longer call into the released activity.
    view7f0a037d.setOnClickListener(null);
    view7f0a037d = null;
    view7f0a037c.setOnClickListener(null);
    view7f0a037c = null;
  }
}
