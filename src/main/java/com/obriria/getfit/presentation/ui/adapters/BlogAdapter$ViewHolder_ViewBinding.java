/*
 * Connects the views of one blog post card to the fields of BlogAdapter.ViewHolder. It also
 * attaches click handlers to three of them: the card root, the comment toggle and the like toggle.
 * Each of those three views is looked up once and cast to its field type. It is also kept in a
 * private field so unbind can remove its listener later. The other views (image, title, date, read
 * time and the two counters) are only assigned. unbind clears all nine holder fields, detaches the
 * three listeners, and throws if the bindings were already cleared.
 */
package com.obriria.getfit.presentation.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obriria.getfit.R;

public class BlogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BlogAdapter.ViewHolder target;

  private View cvRootView;

  private View tbCommentView;

  private View tbLikeView;

  @UiThread
  public BlogAdapter$ViewHolder_ViewBinding(BlogAdapter.ViewHolder target, View source) {
    this.target = target;

    // One local variable is reused for each view that needs both a field and a listener. It is
    // reassigned before each cast and each setOnClickListener call.
    View view;
    view = Utils.findRequiredView(source, R.id.item_blog_cv_root, "field 'cvRoot' and method 'onCardClick'");
    target.cvRoot = Utils.castView(view, R.id.item_blog_cv_root, "field 'cvRoot'", CardView.class);
    cvRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardClick();
      }
    });
    // No listener is set on the image or the title here. BlogAdapter.ViewHolder sets its own click
    // handling on them after binding.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.item_blog_iv_image, "field 'ivImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.item_blog_tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.item_blog_tv_date, "field 'tvDate'", TextView.class);
    target.tvReadTime = Utils.findRequiredViewAsType(source, R.id.item_blog_tv_read_time, "field 'tvReadTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_blog_tb_comment, "field 'tbComment' and method 'onCommentClick'");
    target.tbComment = Utils.castView(view, R.id.item_blog_tb_comment, "field 'tbComment'", ToggleButton.class);
    // Each clickable view is stored separately from the holder field, because unbind clears the
    // field before it detaches the listener.
    tbCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentClick();
      }
    });
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.item_blog_tv_comments_count, "field 'tvCommentCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_blog_tb_like, "field 'tbLike' and method 'onLikeClick'");
    target.tbLike = Utils.castView(view, R.id.item_blog_tb_like, "field 'tbLike'", ToggleButton.class);
    tbLikeView = view;
    // Clicks on the like toggle run onLikeClick, which checks the network and may reset the
    // toggle's checked state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeClick();
      }
    });
    target.tvLikesCount = Utils.findRequiredViewAsType(source, R.id.item_blog_tv_likes_count, "field 'tvLikesCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvRoot = null;
    target.ivImage = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvReadTime = null;
    target.tbComment = null;
    target.tvCommentCount = null;
    target.tbLike = null;
    target.tvLikesCount = null;

    // Each of the three listeners set in the constructor is removed here, and then the reference
    // to its view is dropped.
    cvRootView.setOnClickListener(null);
    cvRootView = null;
    tbCommentView.setOnClickListener(null);
    tbCommentView = null;
    tbLikeView.setOnClickListener(null);
    tbLikeView = null;
  }
}
