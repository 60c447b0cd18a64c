/*
 * Declares the presenter contract for an article screen with an HTML body and a comment thread in
 * one adapter, plus like, share and comment actions. The adapter asks for item types by position
 * and binds either a WebView row or a CommentView row. The nested View exposes insert, scroll,
 * keyboard and comment-panel controls.
 */
package com.obriria.getfit.presentation.presenters;

import com.obriria.getfit.presentation.ui.BaseView;

public interface ArticlePresenter {

    void init();

    int getCommentsCount();

    void onLikeClick();

    void onCommentClick();

    void onShareClick();

    void onSendClick(String message);

    void onAddYourCommentClick();

    void onCancelClick();

    void onWebViewPageLoaded();

    void onViewMoreClick();

    int getAdapterItemViewType(final int position);

    /**
     * Overloaded by row type, so the adapter's call is picked by the static type of the row it
     * holds.
     */
    void bindRowViewAtPosition(final CommentView row, final int position);

    void bindRowViewAtPosition(final WebView row, final int position);

    void onMotionWhileCommentViewVisible();

    /**
     * Named WebView, so inside this file that name means this row interface, not the Android
     * widget.
     */
    interface WebView {

        void setHtml(final String Html);

        void setHtmlStyle(final String htmlStyle);

    }

    /**
     * Offers anonymous, Firestore and local variants for name and avatar, leaving the choice of
     * source to the caller.
     */
    interface CommentView {

        void setAnonymousName();

        void setAnonymousAvatar();

        void setDate(String date);

        void setSenderName(final String senderName);

        void setMessage(final String message);

        void hideSeparator();

        void showSeparator();

        void setFirestoreAvatar(final String image);

        void setFirestoreName(final String name);

        void setLocalName(final String name);

        void setLocalAvatar(final String image);
    }

    interface View extends BaseView {

        void initRecycler();

        void setLikeStatus(boolean isLiked);

        void setLikesCount(int count);

        void setCommentsCount(int count);

        void showShareChooser();

        void notifyItemInserted(int position);

        void notifyItemRangeInserted(int positionStart, int itemCount);

        void hideCommentView();

        void showCommentView();

        void showKeyboard();

        void hideKeyboard();

        void clearCommentView();

        void onCommentPushed();

        void notifyAdapterSetChanged();

        void notifyPostChanged();

        void showPostImage(final String postImage);

        void collapseToolbar();

        void notifyCommentsUpdated(final int length);

        void scrollToLastComment();

        void changeRecyclerTouchListener();

        void changeBackRecyclerTouchListener();

    }

}
