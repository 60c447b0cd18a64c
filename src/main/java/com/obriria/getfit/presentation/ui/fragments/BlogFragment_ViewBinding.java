/*
 * Binds the blog screen's views from a source view hierarchy into a BlogFragment and attaches
 * click handlers that call back into that fragment. The constructor does all the binding in one
 * pass. It also keeps the three clickable views in fields so that unbind can later detach their
 * listeners. unbind then nulls every view reference, and it may run only once per binding, because
 * a second call finds target already null and throws.
 */
package com.obriria.getfit.presentation.ui.fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obriria.getfit.R;

public class BlogFragment_ViewBinding implements Unbinder {
  /**
   * The fragment receiving the views. It becomes null after unbind, which is how a repeated unbind
   * is detected.
   */
  private BlogFragment target;

  /**
   * Held only so unbind can remove the click listener set on this view; the same holds for the two
   * fields below.
   */
  private View view7f0a0165;

  private View view7f0a00b6;

  private View view7f0a00b7;

  @UiThread
  public BlogFragment_ViewBinding(final BlogFragment target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.fragment_blog_rv, "field 'rv'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.fragment_blog_pb, "field 'mProgressBar'", ProgressBar.class);
    // Each findRequired lookup throws when its id is absent from source, so the layout must
    // contain every id used here.
    view = Utils.findRequiredView(source, R.id.fragment_blog_btn_tags, "field 'mBtnTags' and method 'onButtonTagsClick'");
    target.mBtnTags = Utils.castView(view, R.id.fragment_blog_btn_tags, "field 'mBtnTags'", CardView.class);
    view7f0a0165 = view;
    // The debouncing listener suppresses rapid repeated taps, so a quick double tap calls
    // onButtonTagsClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonTagsClick();
      }
    });
    target.mBtnTagsActive = Utils.findRequiredViewAsType(source, R.id.fragment_blog_btn_tags_active, "field 'mBtnTagsActive'", CardView.class);
    target.tvSelectedTagsCount = Utils.findRequiredViewAsType(source, R.id.btn_tags_active_tv_tags_count, "field 'tvSelectedTagsCount'", TextView.class);
    // The plain tags card and the left half of the active-tags bar both call onButtonTagsClick.
    // Only the right half calls onButtonCloseTagsClick.
    view = Utils.findRequiredView(source, R.id.btn_tags_active_cl_left, "field 'mBtnTagsActiveLeft' and method 'onButtonTagsClick'");
    target.mBtnTagsActiveLeft = Utils.castView(view, R.id.btn_tags_active_cl_left, "field 'mBtnTagsActiveLeft'", ConstraintLayout.class);
    view7f0a00b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonTagsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tags_active_cl_right, "field 'mBtnTagsActiveRight' and method 'onButtonCloseTagsClick'");
    target.mBtnTagsActiveRight = Utils.castView(view, R.id.btn_tags_active_cl_right, "field 'mBtnTagsActiveRight'", ConstraintLayout.class);
    view7f0a00b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonCloseTagsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so a second unbind fails at the null check above
    // instead of dereferencing nulled views.
    this.target = null;

    target.rv = null;
    target.mProgressBar = null;
    target.mBtnTags = null;
    target.mBtnTagsActive = null;
    target.tvSelectedTagsCount = null;
    target.mBtnTagsActiveLeft = null;
    target.mBtnTagsActiveRight = null;

    // Removing the listeners drops the fragment reference captured by each anonymous listener.
    // Nulling the fields means this binding no longer holds any view.
    view7f0a0165.setOnClickListener(null);
    view7f0a0165 = null;
    view7f0a00b6.setOnClickListener(null);
    view7f0a00b6 = null;
    view7f0a00b7.setOnClickListener(null);
    view7f0a00b7 = null;
  }
}
