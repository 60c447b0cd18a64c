/*
 * Declares the presenter contract for a blog post list. The presenter takes list clicks, tag
 * filtering and lifecycle calls, and binds each post into a RowView by position. The View exposes
 * progress, recycler, tag and dialog controls.
 */
package com.obriria.getfit.presentation.presenters;

import android.widget.ImageView;
import android.widget.TextView;

import com.obriria.getfit.presentation.ui.BaseView;

public interface BlogPresenter {
    void init();

    void showPostForTags(String[] tags);

    void onLikeClick(int position);

    /**
     * Passes the tapped row's image and text widgets along with its position.
     */
    void onCommentClick(int position, ImageView imageView, TextView textView);

    void onCloseTagsClick();

    void noInternet();

    interface View extends BaseView {

        void updateAdapter();

        void hideProgress();

        void hideRecycler();

        void showProgress();

        void showRecycler();

        void showInactiveTagsButton();

        void clearTagsArray();

        void notifyItemChanged(int position);

        void notifyItemInserted(int position);

        void showNoInternetDialog();

        void notifyDataChanged();
    }

    /**
     * Uses the fully qualified android.view.View because the nested View interface shadows that
     * name here.
     */
    void onPostClick(int position, android.view.View imageView, android.view.View title);

    int getPostsCount();

    interface RowView {

        void setImageUrl(String imageUrl);

        void setPostTitle(String postTitle);

        void setPostTimeRead(String timeToRead);

        void setPostDate(String date);

        void setComments(int comments);

        void setLikes(int likes);

        void setLiked(boolean isLiked);

    }

    void viewStopped();

    void bindRowViewAtPosition(final RowView row, final int position);
}
