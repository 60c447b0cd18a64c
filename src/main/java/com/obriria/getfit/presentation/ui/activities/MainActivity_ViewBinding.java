/*
 * Binds the main screen's profile icon, bottom navigation, toolbar title and content container to
 * MainActivity fields by resource id, and unbind clears them. No listeners are attached, so
 * unbinding only nulls the four fields and the target. A second unbind throws
 * IllegalStateException.
 */
package com.obriria.getfit.presentation.ui.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obriria.getfit.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view, so the content view must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mProfileIcon = Utils.findRequiredViewAsType(source, R.id.activity_main_toolbar_iv_profile, "field 'mProfileIcon'", ImageView.class);
    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.activity_main_bnv, "field 'bottomNavigation'", BottomNavigationView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.activity_main_toolbar_tv_title, "field 'titleTextView'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.activity_main_container, "field 'container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfileIcon = null;
    target.bottomNavigation = null;
    target.titleTextView = null;
    target.container = null;
  }
}
