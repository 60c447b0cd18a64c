/*
 * Binds DiastasisActivity's views: the back and play images, the collapsing toolbar, the player
 * view and the eight bullet text views as one list. It attaches the back and play images to
 * onBackClick and onPlayClick through debouncing click listeners. A missing or wrongly typed view
 * fails at bind time. unbind clears the fields and both listeners, and may run only once.
 */
package com.obriria.getfit.presentation.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obriria.getfit.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class DiastasisActivity_ViewBinding implements Unbinder {
  private DiastasisActivity target;

  /**
   * Kept, together with ivPlayView, so that unbind can detach the listeners set in the
   * constructor.
   */
  private View ivBackView;

  private View ivPlayView;

  public DiastasisActivity_ViewBinding(DiastasisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DiastasisActivity_ViewBinding(final DiastasisActivity target, View source) {
    this.target = target;

    View view;
    // Found as a plain View because it both fills ivBack and receives a listener; the play view
    // below is handled the same way.
    view = Utils.findRequiredView(source, R.id.activity_diastasis_iv_back, "field 'ivBack' and method 'onBackClick'");
    target.ivBack = Utils.castView(view, R.id.activity_diastasis_iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores further clicks until the current one is handled, so a burst
    // of taps does not call onBackClick repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.ctl = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'ctl'", CollapsingToolbarLayout.class);
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.activity_diastasis_pv, "field 'mPlayerView'", PlayerView.class);
    view = Utils.findRequiredView(source, R.id.activity_diastasis_iv_play, "field 'ivPlay' and method 'onPlayClick'");
    target.ivPlay = Utils.castView(view, R.id.activity_diastasis_iv_play, "field 'ivPlay'", ImageView.class);
    ivPlayView = view;
    // Uses the same debouncing, so repeated taps on the play image call onPlayClick once per
    // handled click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClick();
      }
    });
    // The lookups run in id order, so tvBullets holds bullet 1 through bullet 8 in that order.
    // Each lookup is required and throws if its view is absent.
    target.tvBullets = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.activity_diastasis_tv_bullet_1, "field 'tvBullets'", TextView.class), Utils.findRequiredViewAsType(source, R.id.activity_diastasis_tv_bullet_2, "field 'tvBullets'", TextView.class), Utils.findRequiredViewAsType(source, R.id.activity_diastasis_tv_bullet_3, "field 'tvBullets'", TextView.class), Utils.findRequiredViewAsType(source, R.id.activity_diastasis_tv_bullet_4, "field 'tvBullets'", TextView.class), Utils.findRequiredViewAsType(source, R.id.activity_diastasis_tv_bullet_5, "field 'tvBullets'", TextView.class), Utils.findRequiredViewAsType(source, R.id.activity_diastasis_tv_bullet_6, "field 'tvBullets'", TextView.class), Utils.findRequiredViewAsType(source, R.id.activity_diastasis_tv_bullet_7, "field 'tvBullets'", TextView.class), Utils.findRequiredViewAsType(source, R.id.activity_diastasis_tv_bullet_8, "field 'tvBullets'", TextView.class));
  }

  @Override
  public void unbind() {
    DiastasisActivity target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ctl = null;
    target.mPlayerView = null;
    target.ivPlay = null;
    target.tvBullets = null;

    // Clearing both listeners drops the anonymous classes' references to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
  }
}
