/*
 * Shows a list of blog posts, one card per row, with the row count and every row's content
 * supplied by BlogPresenter. Each holder implements BlogPresenter.RowView. onBindViewHolder hands
 * a holder and its position to the presenter, which fills the card through the RowView setters.
 * Taps on the image, title, like toggle and comment toggle first check AFNetworkManager for a
 * connection. When online they go to the presenter with the holder's current adapter position;
 * when offline they go to noInternet instead.
 */
package com.obriria.getfit.presentation.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obriria.getfit.R;
import com.obriria.getfit.analytics.GetFitEvents;
import com.obriria.getfit.presentation.presenters.BlogPresenter;
import com.obriria.getfit.presentation.ui.listeners.SafeClickListenerKt;
import com.obriria.network.manager.AFNetworkManager;
import com.squareup.picasso.Picasso;

public class BlogAdapter extends RecyclerView.Adapter {
    private BlogPresenter mBlogPresenter;

    public BlogAdapter(BlogPresenter blogPresenter) {
        this.mBlogPresenter = blogPresenter;
    }

    /**
     * There is only one row layout, so viewType is ignored.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blog, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast always succeeds because onCreateViewHolder creates only ViewHolder, which
        // implements RowView.
        mBlogPresenter.bindRowViewAtPosition((BlogPresenter.RowView) holder, position);
    }

    @Override
    public int getItemCount() {
        return mBlogPresenter.getPostsCount();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements BlogPresenter.RowView {
        @BindView(R.id.item_blog_cv_root)
        CardView cvRoot;
        @BindView(R.id.item_blog_iv_image)
        ImageView ivImage;
        @BindView(R.id.item_blog_tv_title)
        TextView tvTitle;
        @BindView(R.id.item_blog_tv_date)
        TextView tvDate;
        @BindView(R.id.item_blog_tv_read_time)
        TextView tvReadTime;
        @BindView(R.id.item_blog_tb_comment)
        ToggleButton tbComment;
        @BindView(R.id.item_blog_tv_comments_count)
        TextView tvCommentCount;
        @BindView(R.id.item_blog_tb_like)
        ToggleButton tbLike;
        @BindView(R.id.item_blog_tv_likes_count)
        TextView tvLikesCount;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The image and the title share the same tap logic and report the same image and title
            // views. The handler is a Kotlin function returning Unit, so the Java lambda ends with
            // return null.
            SafeClickListenerKt.setSafeOnClickListener(ivImage, v -> {
                if (!AFNetworkManager.INSTANCE.isOnline()) {
                    mBlogPresenter.noInternet();
                } else {
                    // getAdapterPosition is passed on as is. RecyclerView returns NO_POSITION (-1)
                    // when the holder's item has been removed or a layout is pending.
                    mBlogPresenter.onPostClick(getAdapterPosition(), ivImage, tvTitle);
                    //Analytics
                    GetFitEvents.articleTap(itemView.getContext());
                }
                return null;
            });
            SafeClickListenerKt.setSafeOnClickListener(tvTitle, v -> {
                if (!AFNetworkManager.INSTANCE.isOnline()) {
                    mBlogPresenter.noInternet();
                } else {
                    mBlogPresenter.onPostClick(getAdapterPosition(), ivImage, tvTitle);
                    //Analytics
                    GetFitEvents.articleTap(itemView.getContext());
                }
                return null;
            });
        }

        /**
         * A null or empty URL skips loading, cancels any pending load and clears the image.
         */
        @Override
        public void setImageUrl(String imageUrl) {
            if (imageUrl != null && !imageUrl.isEmpty()) {
                Picasso.get().load(imageUrl).into(ivImage);
            } else {
                Picasso.get().cancelRequest(ivImage);
                ivImage.setImageDrawable(null);
            }
        }

        @Override
        public void setPostTitle(String title) {
            tvTitle.setText(title);
        }

        @Override
        public void setPostDate(String date) {
            tvDate.setText(date);
        }

        @Override
        public void setPostTimeRead(String timeRead) {
            // timeRead fills the format argument of the format_min_read string resource.
            String result = itemView.getContext().getString(R.string.format_min_read, timeRead);
            tvReadTime.setText(result);
        }

        @Override
        public void setComments(int count) {
            // Counts are shown as plain decimal text, so 12 is shown as "12".
            tvCommentCount.setText(String.valueOf(count));
        }

        @Override
        public void setLikes(int count) {
            tvLikesCount.setText(String.valueOf(count));
        }

        @Override
        public void setLiked(boolean isLiked) {
            tbLike.setChecked(isLiked);
        }

        /**
         * The card root has a click handler with an empty body, so taps elsewhere on the card do
         * nothing.
         */
        @OnClick(R.id.item_blog_cv_root)
        void onCardClick() {
        }

        @OnClick(R.id.item_blog_tb_like)
        void onLikeClick() {
            // By the time this runs, the ToggleButton has already flipped its checked state. When
            // offline, the state is flipped back: a tap that checked an unchecked toggle leaves it
            // unchecked again.
            if (!AFNetworkManager.INSTANCE.isOnline()) {
                tbLike.setChecked(!tbLike.isChecked());
                mBlogPresenter.noInternet();
            } else {
                // When online, the toggle keeps its new state until the presenter calls setLiked.
                mBlogPresenter.onLikeClick(getAdapterPosition());
            }
        }

        @OnClick(R.id.item_blog_tb_comment)
        void onCommentClick() {
            if (!AFNetworkManager.INSTANCE.isOnline()) {
                mBlogPresenter.noInternet();
            } else {
                // Like a post tap, this passes the image and title views along with the position.
                mBlogPresenter.onCommentClick(getAdapterPosition(), ivImage, tvTitle);
            }
        }
    }
}
