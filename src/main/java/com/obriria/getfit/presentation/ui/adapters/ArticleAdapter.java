/*
 * Builds an article screen in a RecyclerView from three kinds of row: one WebView showing the
 * article HTML, comment rows, and a "view more" row. ArticlePresenter decides everything about the
 * list: the row type at each position, the row count, and what each row shows. The adapter only
 * creates a holder for each view type and passes WebView and comment holders back to the presenter
 * through the view interfaces they implement. The WebView holder and the view-more holder also
 * report page-load completion and clicks back to the same presenter.
 */
package com.obriria.getfit.presentation.ui.adapters;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obriria.getfit.R;
import com.obriria.getfit.presentation.presenters.ArticlePresenter;
import com.obriria.getfit.presentation.ui.transforms.CircleTransform;
import com.obriria.getfit.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.io.File;

public class ArticleAdapter extends RecyclerView.Adapter {

    /**
     * These values must match what getAdapterItemViewType returns, because onCreateViewHolder
     * picks the layout by switching on them.
     */
    public final static int VIEW_TYPE_WEBVIEW = 0;
    public final static int VIEW_TYPE_COMMENT = 1;
    public final static int VIEW_TYPE_VIEW_MORE = 2;

    private ArticlePresenter mArticlePresenter;

    public ArticleAdapter(ArticlePresenter articlePresenter) {
        this.mArticlePresenter = articlePresenter;
    }

    @Override
    public int getItemViewType(int position) {
        return mArticlePresenter.getAdapterItemViewType(position);
    }

    /**
     * A holder is created only for the three VIEW_TYPE constants. Any other value falls through to
     * the null return.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_WEBVIEW:
                View webView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_article_web_view, parent, false);
                return new WebViewHolder(webView);
            case VIEW_TYPE_COMMENT:
                View comment = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_comment, parent, false);
                return new CommentViewHolder(comment);
            case VIEW_TYPE_VIEW_MORE:
                View viewMore = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_article_view_more, parent, false);
                return new ViewMoreViewHolder(viewMore);
        }
        return null;
    }

    /**
     * Holders are told apart by the presenter interface they implement. ViewMoreViewHolder
     * implements neither interface, so it is never bound and shows only what its layout defines.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ArticlePresenter.WebView) {
            mArticlePresenter.bindRowViewAtPosition((ArticlePresenter.WebView) holder, position);
        } else if (holder instanceof ArticlePresenter.CommentView) {
            mArticlePresenter.bindRowViewAtPosition((ArticlePresenter.CommentView) holder, position);

        }
    }

    /**
     * Positions 0 through count minus 1 are the ones passed to getItemViewType and
     * onBindViewHolder.
     */
    @Override
    public int getItemCount() {
        return mArticlePresenter.getCommentsCount();
    }

    /**
     * Keeps the first style and the first HTML it receives and ignores later calls. A recycled
     * holder therefore keeps showing the article it loaded first.
     */
    class WebViewHolder extends RecyclerView.ViewHolder implements ArticlePresenter.WebView {
        @BindView(R.id.item_article_wv)
        WebView mWebView;
        private String mHtmlStyle;
        private String mResultHtml;

        @SuppressWarnings("deprecation")
        public WebViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // JavaScript, the page client and touch blocking are set up only when the WebView
            // returns settings.
            if (mWebView.getSettings() != null) {
                mWebView.getSettings().setJavaScriptEnabled(true);
                mWebView.setWebViewClient(new BlogPostClient());
                // Returning true consumes every touch before the WebView handles it, so the page
                // cannot be scrolled, tapped or zoomed. Long clicks are switched off as well.
                mWebView.setOnTouchListener((view, motionEvent) -> true);
                mWebView.setLongClickable(false);
            }
        }

        /**
         * Call this before setHtml. setHtml reads mHtmlStyle once, and the page is not reloaded if
         * the style arrives later. A null argument leaves the field null, so a later call can
         * still set it.
         */
        @Override
        public void setHtmlStyle(String htmlStyle) {
            if (mHtmlStyle == null) {
                mHtmlStyle = htmlStyle;
            }
        }

        @Override
        public void setHtml(String html) {
            if (mResultHtml == null) {
                mResultHtml =
                        StringUtils.insertHtmlStyleWithFontFaces(itemView.getContext(), html, mHtmlStyle);
                mWebView.loadDataWithBaseURL("file:///android_res/", mResultHtml, "text/html", "UTF-8", null);
            }
        }
    }

    /**
     * The presenter decides which avatar setter and which name setter to call for each comment.
     * This holder only writes the given value into the matching view.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder implements ArticlePresenter.CommentView {
        @BindView(R.id.item_article_iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.item_article_tv_sender_name)
        TextView tvSenderName;
        @BindView(R.id.item_article_tv_date)
        TextView tvDate;
        @BindView(R.id.item_article_tv_comment)
        TextView tvComment;
        @BindView(R.id.item_article_v_separator)
        View vSeparator;
        /**
         * One transform per holder, reused for every avatar load, so both Picasso avatar paths
         * crop the same way.
         */
        private CircleTransform mCircleTransform;

        public CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mCircleTransform = new CircleTransform();
        }

        @Override
        public void setAnonymousAvatar() {
            ivAvatar.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.empty_avatar_blog));
        }

        @Override
        public void setFirestoreAvatar(String avatarUri) {
            // avatarUri is passed to Picasso as a URI string, for example a remote image address.
            Picasso.get().load(avatarUri).transform(mCircleTransform).into(ivAvatar);
        }

        @Override
        public void setLocalAvatar(String avatarUri) {
            Uri localFile = Uri.fromFile(new File(avatarUri));
            Picasso.get().load(localFile).transform(mCircleTransform).into(ivAvatar);
        }

        @Override
        public void setDate(String date) {
            tvDate.setText(date);
        }

        @Override
        public void setAnonymousName() {
            tvSenderName.setText(itemView.getContext().getString(R.string.anonymous_getfitter));
        }

        @Override
        public void showSeparator() {
            vSeparator.setVisibility(View.VISIBLE);
        }

        @Override
        public void hideSeparator() {
            // GONE also removes the separator's space from the layout. The last comment row can
            // then end without a gap.
            vSeparator.setVisibility(View.GONE);
        }

        @Override
        public void setLocalName(String name) {
            tvSenderName.setText(name);
        }

        @Override
        public void setFirestoreName(String name) {
            // setLocalName, setFirestoreName and setSenderName all write to the same TextView. Any
            // difference between them exists only in the presenter's choice of call.
            tvSenderName.setText(name);
        }

        @Override
        public void setSenderName(String name) {
            tvSenderName.setText(name);
        }

        @Override
        public void setMessage(String comment) {
            tvComment.setText(comment);
        }
    }

    /**
     * This holder has no data to show. Its only job is to forward a tap on the row's root to the
     * presenter.
     */
    class ViewMoreViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_article_cl_view_more_root)
        ConstraintLayout clRoot;

        public ViewMoreViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.item_article_cl_view_more_root)
        void onRootClick() {
            mArticlePresenter.onViewMoreClick();
        }
    }

    /**
     * Tells the presenter whenever a WebView that uses this client finishes loading a page,
     * including each loadDataWithBaseURL call made in setHtml.
     */
    private class BlogPostClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mArticlePresenter.onWebViewPageLoaded();
        }
    }
}
