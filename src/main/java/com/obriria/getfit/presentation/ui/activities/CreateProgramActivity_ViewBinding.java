/*
 * Binds CreateProgramActivity's get-ready text, processing text and Lottie view, failing at bind
 * time if any of them is missing or of another type. unbind clears the three fields and may run
 * only once.
 */
package com.obriria.getfit.presentation.ui.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.obriria.getfit.R;

public class CreateProgramActivity_ViewBinding implements Unbinder {
  private CreateProgramActivity target;

  public CreateProgramActivity_ViewBinding(CreateProgramActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public CreateProgramActivity_ViewBinding(CreateProgramActivity target, View source) {
    this.target = target;

    target.tvGetReady = Utils.findRequiredViewAsType(source, R.id.activity_create_program_tv_get_ready, "field 'tvGetReady'", TextView.class);
    target.tvProcessing = Utils.findRequiredViewAsType(source, R.id.activity_create_program_tv_processing, "field 'tvProcessing'", TextView.class);
    target.lottieView = Utils.findRequiredViewAsType(source, R.id.lottieAnimationView, "field 'lottieView'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    CreateProgramActivity target = this.target;
    // target is nulled by the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGetReady = null;
    target.tvProcessing = null;
    target.lottieView = null;
  }
}
