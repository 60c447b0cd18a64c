/*
 * Reads the banner's measured height on the next global layout pass and then unregisters itself,
 * so each registration runs only once.
 */
package com.obriria.getfit.presentation.ui.activities;

import android.view.View;
import android.view.ViewTreeObserver;

class BannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final ExerciseActivity activity;
  final View banner;

  BannerLayoutListener(ExerciseActivity activity, View view) {
    this.activity = activity;
    banner = view;
  }

  @Override
  public void onGlobalLayout() {
    int bannerHeight = banner.getMeasuredHeight();

    banner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
  }
}
