/*
 * Assigns the toolbar title, the toolbar back image and the WebView of the HTML page screen to
 * MenuHtmlActivity fields by resource id, failing if any is missing, and unbind nulls them once.
 * The back image's click handling is set by the activity itself, so nothing here removes
 * listeners.
 */
package com.obriria.getfit.presentation.ui.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obriria.getfit.R;

public class MenuHtmlActivity_ViewBinding implements Unbinder {
  private MenuHtmlActivity target;

  public MenuHtmlActivity_ViewBinding(MenuHtmlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MenuHtmlActivity_ViewBinding(MenuHtmlActivity target, View source) {
    this.target = target;

    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_black_title, "field 'tvToolbarTitle'", TextView.class);
    target.ivToolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_black_img, "field 'ivToolbarBack'", ImageView.class);
    target.wv = Utils.findRequiredViewAsType(source, R.id.html_wv, "field 'wv'", WebView.class);
  }

  @Override
  public void unbind() {
    MenuHtmlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.ivToolbarBack = null;
    target.wv = null;
  }
}
