/*
 * On the next layout pass, gives the exercise list a bottom padding equal to its height minus one
 * row, then unregisters, so even the last row can scroll to the top.
 */
package com.obriria.getfit.presentation.ui.activities;

import android.view.ViewTreeObserver;

class RecyclerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final ExerciseActivity activity;
  final int itemHeight;

  RecyclerLayoutListener(ExerciseActivity activityIn, int itemHeightIn) {
    activity = activityIn;
    itemHeight = itemHeightIn;
  }

  @Override
  public void onGlobalLayout() {
    int rvHeight = activity.rv.getMeasuredHeight();
    activity.rv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    // For example, a list 1200 px tall with 300 px rows gets 900 px of bottom padding.
    activity.rv.setPadding(0, 0, 0, rvHeight - itemHeight);
  }
}
