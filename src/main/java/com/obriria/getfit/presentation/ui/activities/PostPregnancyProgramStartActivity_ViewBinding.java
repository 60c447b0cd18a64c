/*
 * Finds the eight views of PostPregnancyProgramStartActivity by id and assigns them to its fields.
 * It also wires the back icon and the diastasis text to onBackClick and onDiastasisClick. The two
 * clickable views are kept in this object, so unbind can remove their listeners as well as null
 * the activity's fields. The single-argument constructor searches the activity window's decor
 * view.
 */
package com.obriria.getfit.presentation.ui.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obriria.getfit.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class PostPregnancyProgramStartActivity_ViewBinding implements Unbinder {
  private PostPregnancyProgramStartActivity target;

  private View ivBackView;

  private View tvDiastasisView;

  public PostPregnancyProgramStartActivity_ViewBinding(PostPregnancyProgramStartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PostPregnancyProgramStartActivity_ViewBinding(final PostPregnancyProgramStartActivity target,
      View source) {
    this.target = target;

    View view;
    // For clickable views, findRequiredView plus castView lets one lookup serve both the field and
    // the listener. The description string names both, for the error raised if the id is absent.
    view = Utils.findRequiredView(source, R.id.activity_post_preg_start_iv_back, "field 'ivBack' and method 'onBackClick'");
    target.ivBack = Utils.castView(view, R.id.activity_post_preg_start_iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener filters clicks arriving in quick succession, so a double tap does
    // not run onBackPressed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.frame1 = Utils.findRequiredViewAsType(source, R.id.activity_post_preg_start_fl_1, "field 'frame1'", FrameLayout.class);
    target.frame2 = Utils.findRequiredViewAsType(source, R.id.activity_post_preg_start_fl_2, "field 'frame2'", FrameLayout.class);
    target.ctl = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'ctl'", CollapsingToolbarLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_post_preg_start_tv_diastasis, "field 'tvDiastasis' and method 'onDiastasisClick'");
    target.tvDiastasis = Utils.castView(view, R.id.activity_post_preg_start_tv_diastasis, "field 'tvDiastasis'", TextView.class);
    tvDiastasisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDiastasisClick();
      }
    });
    target.nsv = Utils.findRequiredViewAsType(source, R.id.activity_post_preg_start_nsv, "field 'nsv'", NestedScrollView.class);
    target.clContent = Utils.findRequiredViewAsType(source, R.id.activity_post_preg_start_cl_content, "field 'clContent'", ConstraintLayout.class);
    target.ivTrainer = Utils.findRequiredViewAsType(source, R.id.activity_post_preg_start_iv_trainer, "field 'ivTrainer'", ImageView.class);
  }

  @Override
  public void unbind() {
    PostPregnancyProgramStartActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.frame1 = null;
    target.frame2 = null;
    target.ctl = null;
    target.tvDiastasis = null;
    target.nsv = null;
    target.clContent = null;
    target.ivTrainer = null;

    // Removing the listeners stops the anonymous classes, which hold the activity, from calling
    // into a target whose fields are now null.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvDiastasisView.setOnClickListener(null);
    tvDiastasisView = null;
  }
}
