/*
 * Presents the blog post list. The constructor asks the repository to download the post style, and
 * init starts GetBlogPostsInteractorImpl, whose deliveries onPostReceived merges into mPosts by
 * post id. Tag filtering detaches the repository listener and replaces mPosts with the tag query's
 * result, and closing the tags clears the list and restarts the full fetch. Row clicks publish an
 * OnPostClickEvent on the default EventBus, and likes are pushed through
 * SetLikeForPostInteractorImpl.
 */
package com.obriria.getfit.presentation.presenters.impl;

import android.widget.ImageView;
import android.widget.TextView;

import com.obriria.getfit.domain.executor.Executor;
import com.obriria.getfit.domain.executor.MainThread;
import com.obriria.getfit.domain.interactors.GetBlogPostsInteractor;
import com.obriria.getfit.domain.interactors.GetPostByTagsInteractor;
import com.obriria.getfit.domain.interactors.SetLikeForPostInteractor;
import com.obriria.getfit.domain.interactors.impl.GetBlogPostsInteractorImpl;
import com.obriria.getfit.domain.interactors.impl.GetPostByTagsInteractorImpl;
import com.obriria.getfit.domain.interactors.impl.SetLikeForPostInteractorImpl;
import com.obriria.getfit.domain.model.Post;
import com.obriria.getfit.domain.repository.FirestoreRepository;
import com.obriria.getfit.event.OnPostClickEvent;
import com.obriria.getfit.presentation.presenters.AbstractPresenter;
import com.obriria.getfit.presentation.presenters.BlogPresenter;
import com.obriria.getfit.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BlogPresenterImpl extends AbstractPresenter implements BlogPresenter,
        GetBlogPostsInteractor.Callback, GetPostByTagsInteractor.Callback {

    private View mView;
    private FirestoreRepository mFirestoreRepository;

    private List<Post> mPosts;
    /**
     * The post whose like is being pushed; it is cleared when the push succeeds.
     */
    private Post mNowUpdatingPost;
    private boolean isInitPost = true;

    public BlogPresenterImpl(Executor executor, MainThread mainThread,
                             View view, FirestoreRepository firestoreRepository) {
        super(executor, mainThread);
        this.mView = view;
        this.mFirestoreRepository = firestoreRepository;
        mPosts = new ArrayList<>();
        mFirestoreRepository.downloadPostStyle();
    }

    @Override
    public void init() {
        new GetBlogPostsInteractorImpl(
                mExecutor, mMainThread, this, mFirestoreRepository).execute();
        if (mView != null) {
            mView.hideRecycler();
            mView.showProgress();
        }
    }

    @Override
    public void onPostReceived(List<Post> list) {
        if (mView != null && isInitPost) {
            mView.hideProgress();
            mView.showRecycler();
        }
        // Merges by id: a known post is replaced in place and its row reported as changed, and a
        // new post is appended. For example, current [A, B] and incoming [B', C] give [A, B', C],
        // with row 1 changed and row 2 inserted.
        for (Post post : list) {
            boolean isUpdated = false;
            for (Post currentPosts: mPosts) {
                if (post.getId().equals(currentPosts.getId())) {
                    int updatePostIndex = mPosts.indexOf(currentPosts);
                    mPosts.set(updatePostIndex, post);
                    mView.notifyItemChanged(updatePostIndex);
                    isUpdated = true;
                    break;
                }
            }
            if (!isUpdated) {
                mPosts.add(post);
                mView.notifyItemInserted(mPosts.size() - 1);
            }
        }
    }

    @Override
    public void onPostReceivedFailure(String localizedMessage) {
        if (mView != null) {
            mView.hideProgress();
            mView.showError(localizedMessage);
        }
    }

    @Override
    public void showPostForTags(String[] tags) {
        // An empty tag array still runs the query, after the tags button is shown as inactive.
        if (tags.length == 0) {
            mView.showInactiveTagsButton();
        }
        if (mView != null) {
            mView.showProgress();
        }
        // Detaches the repository listener before the tag query starts.
        mFirestoreRepository.removeListener();
        new GetPostByTagsInteractorImpl(this, tags, mFirestoreRepository).execute();
    }

    @Override
    public void onCloseTagsClick() {
        mView.showInactiveTagsButton();
        mView.clearTagsArray();
        // With mPosts empty, the restarted fetch makes onPostReceived append every post again
        // instead of updating rows.
        mPosts.clear();
        mView.notifyDataChanged();
        new GetBlogPostsInteractorImpl(
                mExecutor, mMainThread, this, mFirestoreRepository).execute();
        mView.showProgress();
        mView.hideRecycler();
    }

    @Override
    public void onPostByTagsReceived(List<Post> posts) {
        // Uses the result list itself as mPosts and refreshes the whole adapter instead of
        // merging.
        this.mPosts = posts;
        if (mView != null) {
            mView.hideProgress();
            mView.updateAdapter();
        }
    }

    @Override
    public void onPostByTagsReceivedFailure(String localizedMessage) {
        if (mView != null) {
            mView.hideProgress();
            mView.showError(localizedMessage);
        }
    }

    @Override
    public void bindRowViewAtPosition(RowView rowView, int position) {
        Post currentPost = mPosts.get(position);

        rowView.setImageUrl(currentPost.getPicture());
        rowView.setPostTitle(currentPost.getTitle());
        rowView.setPostDate(DateUtils.formatDateToMonthDay(currentPost.getDate()));
        rowView.setPostTimeRead(currentPost.getTime_read());
        rowView.setComments(currentPost.getComments().size());
        rowView.setLikes(currentPost.getLikes());
        rowView.setLiked(currentPost.isLiked());

    }

    @Override
    public int getPostsCount() {
        // Row count for the adapter; it must match mPosts because bindRowViewAtPosition and the
        // click handlers index into it directly.
        return mPosts.size();
    }

    @Override
    public void onPostClick(int position, android.view.View picture, android.view.View title) {
        Post clickedPost = mPosts.get(position);
        if (clickedPost != null) {
            // The last argument is false here and true in onCommentClick; that flag is the only
            // difference between the two events.
            EventBus.getDefault().post(new OnPostClickEvent(
                    clickedPost.getId(), picture, title, false));
        }
    }

    @Override
    public void onCommentClick(int position, ImageView picture, TextView title) {
        Post clickedPost = mPosts.get(position);
        if (clickedPost != null) {
            EventBus.getDefault().post(new OnPostClickEvent(
                    clickedPost.getId(), picture, title, true));
        }
    }

    @Override
    public void viewStopped() {
        // Detaches the repository listener when the view stops.
        mFirestoreRepository.removeListener();
    }

    @Override
    public void onLikeClick(int position) {
        mNowUpdatingPost = mPosts.get(position);
        // The new like state is the opposite of the locally cached flag. mPosts is not changed
        // here, and only a failed push reaches the view.
        boolean isLike = !mNowUpdatingPost.isLiked();
        new SetLikeForPostInteractorImpl(mNowUpdatingPost.getId(), isLike,
                mFirestoreRepository, new SetLikeForPostInteractor.Callback() {
            @Override
            public void onLikePushed() {
                mNowUpdatingPost = null;
            }

            @Override
            public void onLikePushingFailure(String localizedMessage) {
                mView.showError(localizedMessage);
            }
        }).execute();
    }

    @Override
    public void noInternet() {
        mView.showNoInternetDialog();
    }

}
