/*
 * Connects the single WebView of the article body row to ArticleAdapter.WebViewHolder.mWebView,
 * failing at once if the id is missing or the view is not a WebView. unbind clears that field and
 * throws if the bindings were already cleared.
 */
package com.obriria.getfit.presentation.ui.adapters;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obriria.getfit.R;

public class ArticleAdapter$WebViewHolder_ViewBinding implements Unbinder {
  private ArticleAdapter.WebViewHolder target;

  @UiThread
  public ArticleAdapter$WebViewHolder_ViewBinding(ArticleAdapter.WebViewHolder target,
      View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.item_article_wv, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleAdapter.WebViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
