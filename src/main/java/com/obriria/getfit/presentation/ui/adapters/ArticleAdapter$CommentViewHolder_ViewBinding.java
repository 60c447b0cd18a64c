/*
 * Connects the views of one article comment row to the fields of ArticleAdapter.CommentViewHolder
 * and later releases them. The constructor looks up each view by id in the inflated row and stores
 * it in the matching holder field. It fails at once if a view is missing or has the wrong type.
 * unbind clears the same fields and works only once: a second call throws.
 */
package com.obriria.getfit.presentation.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obriria.getfit.R;

public class ArticleAdapter$CommentViewHolder_ViewBinding implements Unbinder {
  private ArticleAdapter.CommentViewHolder target;

  @UiThread
  public ArticleAdapter$CommentViewHolder_ViewBinding(ArticleAdapter.CommentViewHolder target,
      View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.item_article_iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvSenderName = Utils.findRequiredViewAsType(source, R.id.item_article_tv_sender_name, "field 'tvSenderName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.item_article_tv_date, "field 'tvDate'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.item_article_tv_comment, "field 'tvComment'", TextView.class);
    // The separator field is a plain View, so it is looked up without the typed cast used for the
    // image and text views above.
    target.vSeparator = Utils.findRequiredView(source, R.id.item_article_v_separator, "field 'vSeparator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleAdapter.CommentViewHolder target = this.target;
    // Clearing this.target before the holder's fields is what makes any later unbind call hit this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvSenderName = null;
    target.tvDate = null;
    target.tvComment = null;
    target.vSeparator = null;
  }
}
