/*
 * Connects an ArticleActivity to the views of its layout. The constructor looks up each required
 * view by id, casts it to its expected type and stores it in the activity's fields. It then
 * attaches debounced click listeners that call the activity's handler methods. The views that
 * carry listeners are also kept in this object's own fields so unbind can detach them later. The
 * one-argument constructor searches from the window's decor view, so it must run after the
 * activity's content view is set. unbind reverses all of this once, and a second call throws.
 */
package com.obriria.getfit.presentation.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obriria.getfit.R;
import com.google.android.material.appbar.AppBarLayout;

public class ArticleActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private ArticleActivity target;

  /**
   * Views that received click listeners, kept so unbind can remove each listener; shareView is
   * held only here because the activity has no field for it.
   */
  private View ivBackView;
  private View ivCommentView;
  private View tbLikeView;
  private View tvAddYourCommentView;
  private View tvCancelView;
  private View btnSendView;
  private View clBottomView;
  private View shareView;

  public ArticleActivity_ViewBinding(ArticleActivity target) {
    // Searches the whole window's view tree, so the layout must already be inflated into the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  public ArticleActivity_ViewBinding(final ArticleActivity target, View source) {
    this.target = target;

    View view;

    // Each findRequired lookup throws if the id is missing under source or the view has a
    // different type; the quoted text names the field or method in that error.
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.activity_article_cl_root, "field 'clRoot'", CoordinatorLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.activity_article_abl, "field 'mAppBarLayout'", AppBarLayout.class);
    // Looked up once as a plain View so the same object can be cast into the field and also given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.activity_article_iv_back, "field 'ivBack' and method 'onBackClick'");
    target.ivBack = Utils.castView(view, R.id.activity_article_iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener swallows repeated clicks that arrive in quick succession, so a burst
    // of taps reaches onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick();
      }
    });
    target.clContent = Utils.findRequiredViewAsType(source, R.id.activity_article_cl_content, "field 'clContent'", ConstraintLayout.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.activity_article_iv_image, "field 'ivImage'", ImageView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.activity_article_rv, "field 'mRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.activity_article_iv_comment, "field 'ivComment' and method 'onCommentClick'");
    target.ivComment = Utils.castView(view, R.id.activity_article_iv_comment, "field 'ivComment'", ImageView.class);
    ivCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCommentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_article_iv_like, "field 'tbLike' and method 'onLikeClick'");
    target.tbLike = Utils.castView(view, R.id.activity_article_iv_like, "field 'tbLike'", ToggleButton.class);
    tbLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLikeClick();
      }
    });
    target.etComment = Utils.findRequiredViewAsType(source, R.id.activity_article_et_comment, "field 'etComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_article_tv_add_your_comment, "field 'tvAddYourComment' and method 'onAddYourCommentClick'");
    target.tvAddYourComment = Utils.castView(view, R.id.activity_article_tv_add_your_comment, "field 'tvAddYourComment'", TextView.class);
    tvAddYourCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddYourCommentClick();
      }
    });
    target.tvCommentsCount = Utils.findRequiredViewAsType(source, R.id.activity_article_tv_comments_count, "field 'tvCommentsCount'", TextView.class);
    target.tvLikesCount = Utils.findRequiredViewAsType(source, R.id.activity_article_tv_likes_count, "field 'tvLikesCount'", TextView.class);
    target.clBottomLarge = Utils.findRequiredViewAsType(source, R.id.activity_article_cl_bottom_large, "field 'clBottomLarge'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_article_tv_cancel, "field 'tvCancel' and method 'onCancelClick'");
    target.tvCancel = Utils.castView(view, R.id.activity_article_tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_article_btn_send, "field 'btnSend' and method 'onSendClick'");
    target.btnSend = Utils.castView(view, R.id.activity_article_btn_send, "field 'btnSend'", Button.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Unlike the other handlers, onSendClick receives the clicked view as its argument.
        target.onSendClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_article_cl_comment_view_bottom, "field 'clBottom' and method 'onBottomClick'");
    target.clBottom = Utils.castView(view, R.id.activity_article_cl_comment_view_bottom, "field 'clBottom'", ConstraintLayout.class);
    clBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBottomClick();
      }
    });
    // Bound for its click only: no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.activity_article_iv_share, "method 'onShareClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShareClick();
      }
    });
  }

  @Override
  public void unbind() {
    ArticleActivity target = this.target;
    // Clearing target before anything else makes any later call fail here instead of nulling the
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field on the activity so it stops holding the layout's views after
    // unbinding.
    target.clRoot = null;
    target.mAppBarLayout = null;
    target.ivBack = null;
    target.clContent = null;
    target.ivImage = null;
    target.mRecycler = null;
    target.ivComment = null;
    target.tbLike = null;
    target.etComment = null;
    target.tvAddYourComment = null;
    target.tvCommentsCount = null;
    target.tvLikesCount = null;
    target.clBottomLarge = null;
    target.tvCancel = null;
    target.btnSend = null;
    target.clBottom = null;

    // Removing the listeners stops these views from calling back into the activity once it is
    // unbound.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivCommentView.setOnClickListener(null);
    ivCommentView = null;
    tbLikeView.setOnClickListener(null);
    tbLikeView = null;
    tvAddYourCommentView.setOnClickListener(null);
    tvAddYourCommentView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    clBottomView.setOnClickListener(null);
    clBottomView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
