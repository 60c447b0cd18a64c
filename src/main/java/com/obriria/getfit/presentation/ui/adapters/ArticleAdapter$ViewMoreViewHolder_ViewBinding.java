/*
 * Connects the root layout of the "view more" row to ArticleAdapter.ViewMoreViewHolder and routes
 * clicks on it to the holder's onRootClick. The constructor finds the view, casts it to
 * ConstraintLayout, and keeps the same view so unbind can detach the click listener. unbind then
 * clears the holder field and throws if it is called a second time.
 */
package com.obriria.getfit.presentation.ui.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obriria.getfit.R;

public class ArticleAdapter$ViewMoreViewHolder_ViewBinding implements Unbinder {
  private ArticleAdapter.ViewMoreViewHolder target;

  private View clRootView;

  @UiThread
  public ArticleAdapter$ViewMoreViewHolder_ViewBinding(ArticleAdapter.ViewMoreViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.item_article_cl_view_more_root, "field 'clRoot' and method 'onRootClick'");
    target.clRoot = Utils.castView(view, R.id.item_article_cl_view_more_root, "field 'clRoot'", ConstraintLayout.class);
    // The view is kept here because unbind still has to remove its listener after the holder's
    // field has been cleared.
    clRootView = view;
    // Every click that passes the debouncing listener calls onRootClick on the holder captured by
    // this constructor.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRootClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleAdapter.ViewMoreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clRoot = null;

    clRootView.setOnClickListener(null);
    clRootView = null;
  }
}
