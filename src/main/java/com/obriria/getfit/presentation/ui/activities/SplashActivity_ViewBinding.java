/*
 * Binds the views of SplashActivity. The constructors look up each required view under the given
 * root, which defaults to the activity's decor view, and assign it to the matching activity field;
 * unbind clears those fields again.
 */
package com.obriria.getfit.presentation.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obriria.getfit.R;
import com.google.android.exoplayer2.ui.PlayerView;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name when the id is missing, and the AsType lookups
    // also check the view's class.
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.layout_splash_cl_root, "field 'clRoot'", ConstraintLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", PlayerView.class);
    target.leftOval = Utils.findRequiredView(source, R.id.leftOval, "field 'leftOval'");
    target.rightOval = Utils.findRequiredView(source, R.id.rightOval, "field 'rightOval'");
    target.getFitView = Utils.findRequiredView(source, 2131362195, "field 'getFitView'");
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionView'", TextView.class);
    target.iconView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.fitness, "field 'titleView'", TextView.class);
    target.containerView = Utils.findRequiredView(source, R.id.container, "field 'containerView'");
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields removes the activity's references to its views.
    target.clRoot = null;
    target.videoView = null;
    target.leftOval = null;
    target.rightOval = null;
    target.getFitView = null;
    target.descriptionView = null;
    target.iconView = null;
    target.titleView = null;
    target.containerView = null;
  }
}
