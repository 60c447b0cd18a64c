/*
 * Drives the article screen: a recycler whose row 0 is a web view showing the post's HTML,
 * followed by comment rows and, while paging, a "view more" row. init fetches the post once
 * through GetPostByIdByInteractorImpl, whose result lands in onPostReceived. It also subscribes to
 * live updates, saving each batch and then refreshing the counts and the paged comment list.
 * mComments holds every comment of the post and mAdapterComments the slice shown so far, while
 * mInsertPosition and mAdapterState record how far paging has got. Row counts and insert
 * notifications cover only the web view row until onWebViewPageLoaded sets isWebViewPageLoaded.
 */
package com.obriria.getfit.presentation.presenters.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;

import com.obriria.getfit.domain.executor.Executor;
import com.obriria.getfit.domain.executor.MainThread;
import com.obriria.getfit.domain.interactors.GetCommentsByPostIdInteractor;
import com.obriria.getfit.domain.interactors.GetPostByIdByInteractor;
import com.obriria.getfit.domain.interactors.SaveBlogPostsInteractor;
import com.obriria.getfit.domain.interactors.SendCommentInteractor;
import com.obriria.getfit.domain.interactors.SetLikeForPostInteractor;
import com.obriria.getfit.domain.interactors.UploadUserAvatarInteractor;
import com.obriria.getfit.domain.interactors.impl.GetPostByIdByInteractorImpl;
import com.obriria.getfit.domain.interactors.impl.SaveBlogPostsInteractorImpl;
import com.obriria.getfit.domain.interactors.impl.SendCommentInteractorImpl;
import com.obriria.getfit.domain.interactors.impl.SetLikeForPostInteractorImpl;
import com.obriria.getfit.domain.interactors.impl.UploadUserAvatarInteractorImpl;
import com.obriria.getfit.domain.model.Comment;
import com.obriria.getfit.domain.model.Post;
import com.obriria.getfit.domain.repository.FirestoreRepository;
import com.obriria.getfit.domain.repository.PreferenceRepository;
import com.obriria.getfit.domain.repository.StorageRepository;
import com.obriria.getfit.domain.repository.UserRepository;
import com.obriria.getfit.presentation.presenters.AbstractPresenter;
import com.obriria.getfit.presentation.presenters.ArticlePresenter;
import com.obriria.getfit.utils.DateUtils;
import com.google.common.base.Strings;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the callback for its own post interactor, so the fetched post and any fetch error
 * arrive in onPostReceived and onPostReceivedFailure.
 */
public class ArticlePresenterImpl extends AbstractPresenter implements ArticlePresenter,
        GetPostByIdByInteractor.Callback, GetCommentsByPostIdInteractor.Callback {

    /**
     * COLLAPSED means a "view more" row sits after the shown comments, and EXPANDED means there is
     * no such row; getCommentsCount and getAdapterItemViewType both depend on this state.
     */
    enum AdapterState {
        COLLAPSED, EXPANDED
    }

    private ArticlePresenter.View mView;
    private FirestoreRepository mFirestoreRepository;
    private StorageRepository mStorageRepository;
    private UserRepository mUserRepository;
    private PreferenceRepository mPreferenceRepository;
    private String mPostId;
    private boolean isScrollToCommentsBehavior;
    /**
     * Every comment of the post, replaced by the comment list of each live update.
     */
    private List<Comment> mComments;
    /**
     * Comments the adapter currently shows; while COLLAPSED this is a prefix of mComments that
     * grows 20 at a time.
     */
    private List<Comment> mAdapterComments;
    /**
     * Index in mComments of the next comment to page in; it stays 0 until the first paging or full
     * copy, which is how a live update recognises the first delivery of more than 20 comments.
     */
    private int mInsertPosition;
    private AdapterState mAdapterState;
    private String mLocalAvatarPath;
    private String mUserName;
    private Post mPost;

    /**
     * Set once by onWebViewPageLoaded; until then getCommentsCount reports only the web view row
     * and paging does not notify inserts.
     */
    private boolean isWebViewPageLoaded;


    public ArticlePresenterImpl(Executor executor, MainThread mainThread, View view, String postId,
                                boolean isScrollToCommentsBehavior, FirestoreRepository firestoreRepository,
                                StorageRepository storageRepository,
                                UserRepository userRepository,
                                PreferenceRepository preferenceRepository) {
        super(executor, mainThread);
        this.mView = view;
        this.mPostId = postId;
        this.isScrollToCommentsBehavior = isScrollToCommentsBehavior;
        this.mFirestoreRepository = firestoreRepository;
        this.mStorageRepository = storageRepository;
        this.mUserRepository = userRepository;
        this.mPreferenceRepository = preferenceRepository;
        this.mComments = new ArrayList<>();
        this.mAdapterComments = new ArrayList<>();
        // The user's avatar path and name are captured once here and used for rows of the user's
        // own comments in bindRowViewAtPosition.
        this.mLocalAvatarPath = mUserRepository.getUser().getAvatarPhotoPath();
        this.mUserName = mUserRepository.getUser().getName();
        // Starts EXPANDED, so a post with 20 or fewer comments never gets a "view more" row.
        this.mAdapterState = AdapterState.EXPANDED;


    }


    @Override
    public void init() {
        // One-shot fetch; its result arrives in onPostReceived, which initialises the recycler.
        new GetPostByIdByInteractorImpl(mPostId, this, mFirestoreRepository).execute();
        // Live subscription; each delivery is first saved through SaveBlogPostsInteractorImpl, and
        // the screen is refreshed from the saved list.
        mFirestoreRepository.connectToRemotePost(mPostId, new FirestoreRepository.Callback<Post>() {
            @Override
            public void onDataReceived(List<Post> localList) {
                new SaveBlogPostsInteractorImpl(localList, new SaveBlogPostsInteractor.Callback() {
                    @Override
                    public void onSaveCompleteWithResult(List<Post> posts) {
                        if (!posts.isEmpty()) {
                            for (Post post : posts) {
                                // A saved batch may hold several posts; only the one matching
                                // mPostId updates the screen.
                                if (post.getId().equals(mPostId)) {
                                    mPost = post;
                                    mView.setLikesCount(mPost.getLikes());
                                    mView.setCommentsCount(mPost.getComments().size());
                                    mView.setLikeStatus(mPost.isLiked());
                                    mComments = mPost.getComments();
                                    // With over 20 comments, the first delivery (mInsertPosition
                                    // still 0) collapses the list to the first 20, and once fully
                                    // expanded later deliveries show all comments. While paging is
                                    // part way through, the shown slice is left as is. For
                                    // example, 25 comments on first delivery give 20 rows and
                                    // mInsertPosition 20, and a later delivery of 26 while still
                                    // collapsed keeps those 20.
                                    if (mComments.size() > 20) {
                                        if (mInsertPosition == 0) {
                                            mAdapterComments.clear();
                                            mAdapterState = AdapterState.COLLAPSED;
                                            addNext20ToAdapterList();
                                        } else if (mAdapterState == AdapterState.EXPANDED) {
                                            mAdapterComments.clear();
                                            mAdapterComments.addAll(mComments);
                                            mInsertPosition = mComments.size();
                                        }
                                    } else {
                                        mAdapterComments.clear();
                                        mAdapterComments.addAll(mComments);
                                        mInsertPosition = mComments.size();
                                        mAdapterState = AdapterState.EXPANDED;
                                    }
                                    break;
                                }
                            }
                            // The collapsed state adds one for the "view more" row, so 20 shown
                            // comments report 21.
                            int count = 0;
                            if (mAdapterState == AdapterState.EXPANDED) {
                                count = mAdapterComments.size();
                            } else {
                                count = mAdapterComments.size() + 1;
                            }

                            mView.notifyCommentsUpdated(count);
                        }
                    }

                    @Override
                    public void onSavingError(String localizedMessage) {
                        mView.showError(localizedMessage);
                    }
                }, mFirestoreRepository).execute();
            }

            @Override
            public void onDataReceivedFailure(String localizedMessage) {
mView.showError(localizedMessage);
            }
        });
    }

    @Override
    public void onPostReceived(Post post) {
        this.mPost = post;
        mView.showPostImage(post.getPicture());
        mView.initRecycler();
        mView.setCommentsCount(post.getComments().size());
        mView.setLikesCount(post.getLikes());
        mView.setLikeStatus(post.isLiked());
        if (isScrollToCommentsBehavior) {
            // A Handler created without arguments binds to the calling thread's looper, so the
            // toolbar collapse and scroll run there one second later.
            new Handler().postDelayed(() -> {
                mView.collapseToolbar();
                mView.scrollToLastComment();
            }, 1000);
        }
    }

    @Override
    public void onPostReceivedFailure(String localizedMessage) {
        mView.showError(localizedMessage);
    }

    @Override
    public void onCommentsReceived(List<Comment> comments) {

    }

    @Override
    public void omCommentsReceivedFailure(String localizedMessage) {
        mView.showError(localizedMessage);
    }

    /**
     * Copies up to 20 comments, starting at mInsertPosition, into the adapter list and notifies
     * each insert once the page has loaded. Running off the end of mComments switches to EXPANDED. For example, 45 comments
     * page as 0–19, then 20–39, then 40–44, and the next read past 44 ends paging.
     */
    private void addNext20ToAdapterList() {
        // Each successful read advances mInsertPosition. notifyItemInserted gets the new list
        // size, which equals the new comment's row because row 0 is the web view.
        for (int i = 0; i < 20; i++) {
            Comment comment = null;
            try {
                comment = mComments.get(mInsertPosition);
                mAdapterComments.add(comment);
                if (isWebViewPageLoaded) {
                    mView.notifyItemInserted(mAdapterComments.size());
                }
            } catch (IndexOutOfBoundsException e) {
                mAdapterState = AdapterState.EXPANDED;
                return;
            }
            mInsertPosition++;
        }
        // Covers a page that ends exactly on the last comment, for example 40 comments after the
        // second page, so no "view more" row is left with nothing behind it.
        if (mInsertPosition >= mComments.size()) {
            mAdapterState = AdapterState.EXPANDED;
        }
    }

    // 0 - web view, 1 - comment, 2 - "view more" row
    @Override
    public int getAdapterItemViewType(int position) {
        // When collapsed, rows 1 to n are comments and row n+1 is "view more", where n is the size
        // of mAdapterComments; with 20 shown, row 21 is "view more".
        if (mAdapterState == AdapterState.COLLAPSED) {
            if (position == 0) return 0;
            if (position == mAdapterComments.size() + 1) {
                return 2;
            } else {
                return 1;
            }
        } else if (mAdapterState == AdapterState.EXPANDED){
            if (position == 0) {
                return 0;
            }else {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public void onViewMoreClick() {
        // Appends the next page; the full refresh also drops the "view more" row if paging just
        // finished.
        addNext20ToAdapterList();
        mView.notifyAdapterSetChanged();

    }

    @Override
    public void onSendClick(String message) {
        // The avatar URL is chosen in order: a remote URL cached in preferences, else the local
        // avatar file uploaded first, else none. Every branch reads mPost, so a post must already
        // have arrived through onPostReceived or a live update.
        String avatarPath = mPreferenceRepository.getFirstUserAvatarUrl();

        if (avatarPath == null) {
            avatarPath = mUserRepository.getUser().getAvatarPhotoPath();
            // decodeFile returns null when the file is missing or can't be decoded, and that falls
            // through to sending the comment without an avatar.
            Bitmap bitmap = avatarPath != null ? BitmapFactory.decodeFile(avatarPath) : null;
            if (bitmap != null) {

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 has no effect; the whole image is
                // encoded into the byte array for upload.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] byteArray = stream.toByteArray();

                new UploadUserAvatarInteractorImpl(
                        byteArray, new UploadUserAvatarInteractor.Callback() {
                    @Override
                    public void onAvatarUploaded(Uri downloadLink) {
                        // Caching the download URL lets later comments skip the upload and take
                        // the branch that sends avatarPath directly.
                        mPreferenceRepository.setFirstUserAvatarUrl(downloadLink.toString());
                        String postId = mPost.getId();
                        String name = getActualNameForUser();
                        new SendCommentInteractorImpl(postId, name, message,
                                downloadLink.toString(), mFirestoreRepository, new SendCommentInteractor.Callback() {
                            @Override
                            public void onCommentPushed() {
                                mView.onCommentPushed();
                            }

                            @Override
                            public void onCommentPushingFailure(String localizedMessage) {
                                mView.showError(localizedMessage);
                            }
                        }).execute();
                    }

                    @Override
                    public void onAvatarUploadingFailure(String localizedMessage) {
                        // A failed upload still sends the comment, with a null avatar.
                        new SendCommentInteractorImpl(mPost.getId(), getActualNameForUser(), message,
                                null, mFirestoreRepository, new SendCommentInteractor.Callback() {
                            @Override
                            public void onCommentPushed() {
                                mView.onCommentPushed();
                            }

                            @Override
                            public void onCommentPushingFailure(String pushError) {
                                mView.showError(pushError);
                            }
                        }).execute();
                    }
                }, mStorageRepository).execute();
            } else {
                String postId = mPost.getId();
                String name = getActualNameForUser();
                new SendCommentInteractorImpl(postId, name, message,
                        null, mFirestoreRepository, new SendCommentInteractor.Callback() {
                    @Override
                    public void onCommentPushed() {
                        mView.onCommentPushed();
                    }

                    @Override
                    public void onCommentPushingFailure(String localizedMessage) {
                        mView.showError(localizedMessage);
                    }
                }).execute();
            }

        } else {
            String postId = mPost.getId();
            String name = getActualNameForUser();
            new SendCommentInteractorImpl(postId, name, message,
                    avatarPath, mFirestoreRepository, new SendCommentInteractor.Callback() {
                @Override
                public void onCommentPushed() {
                    mView.onCommentPushed();
                }

                @Override
                public void onCommentPushingFailure(String localizedMessage) {
                    mView.showError(localizedMessage);
                }
            }).execute();
        }

        // These run right after the sends start, without waiting for upload or push results;
        // success and failure reach the view later through the callbacks.
        mView.clearCommentView();
        mView.hideCommentView();
        mView.hideKeyboard();
    }

    /**
     * Prefers the name cached in preferences; otherwise it reads the user's name and treats null
     * as "".
     */
    private String getActualNameForUser() {
        String userName = mPreferenceRepository.getFirstUserName();
        if (userName == null) {
            userName = mUserRepository.getUser().getName() == null ?
                            "" : mUserRepository.getUser().getName();
            // Only a non-empty name is cached, so an empty name is looked up again on the next
            // call.
            if (!Strings.isNullOrEmpty(userName))
            mPreferenceRepository.setFirstUserName(userName);
        }
        return userName;
    }

    @Override
    public void onShareClick() {
        mView.showShareChooser();
    }

    @Override
    public void onLikeClick() {
        // Sends the opposite of mPost's cached like flag. Both callbacks do nothing, so the like
        // state on screen changes only when onPostReceived or the live subscription delivers the
        // post again.
        new SetLikeForPostInteractorImpl(mPostId, !mPost.isLiked(),
                mFirestoreRepository, new SetLikeForPostInteractor.Callback() {
            @Override
            public void onLikePushed() {

            }

            @Override
            public void onLikePushingFailure(String localizedMessage) {

            }
        }).execute();
    }

    @Override
    public void onWebViewPageLoaded() {
        isWebViewPageLoaded = true;
        // Announces every row after the web view, because getCommentsCount now includes the
        // comments and, if collapsed, the "view more" row; 20 collapsed comments insert 21 rows
        // starting at row 1.
        mView.notifyItemRangeInserted(1, getCommentsCount() - 1);
    }

    @Override
    public void bindRowViewAtPosition(WebView rowView, int position) {
        // Nothing is bound until a post has arrived; the style comes from the repository and the
        // HTML from the post.
        if (mPost != null) {
            rowView.setHtmlStyle(mFirestoreRepository.getLightThemeStyle());
            rowView.setHtml(mPost.getHtml());
        }
    }



    @Override
    public void bindRowViewAtPosition(CommentView rowView, int position) {
        Comment comment;
        try {
            // Position 0 is the web view, so position p shows comment p-1. Reads come from the
            // full mComments list, and an out-of-range position leaves the row untouched.
            comment = mComments.get(position - 1);
        } catch (IndexOutOfBoundsException e) {
            return;
        }

        // The last comment of the full list gets no separator below it.
        if (position == mComments.size()) {
            rowView.hideSeparator();
        } else {
            rowView.showSeparator();
        }
        if (comment != null) {
            // The user's own comments use the name and avatar captured in the constructor. Other
            // comments use what the comment stores and fall back to anonymous when that is null or
            // empty.
            if (comment.isMine()) {
                if (Strings.isNullOrEmpty(mLocalAvatarPath)) {
                    rowView.setAnonymousAvatar();
                } else {
                    rowView.setLocalAvatar(mLocalAvatarPath);
                }
                if (Strings.isNullOrEmpty(mUserName)) {
                    rowView.setAnonymousName();
                } else {
                    rowView.setLocalName(mUserName);

                }
            } else {
                if (Strings.isNullOrEmpty(comment.getAvatar())) {
                    rowView.setAnonymousAvatar();
                } else {
                    rowView.setFirestoreAvatar(comment.getAvatar());
                }
                if (Strings.isNullOrEmpty(comment.getName())) {
                    rowView.setAnonymousName();
                } else {
                    rowView.setFirestoreName(comment.getName());
                }
            }
            rowView.setDate(DateUtils.formatDate(comment.getDate()));
            rowView.setMessage(comment.getText());
        }
    }

    @Override
    public int getCommentsCount() {
        // Before the page loads, only the web view row exists. Afterwards the collapsed state adds
        // the web view and "view more" rows (20 comments give 22), and the expanded state adds
        // only the web view row.
        if (isWebViewPageLoaded) {
            if (mAdapterState == AdapterState.COLLAPSED) {
                return mAdapterComments.size() + 2;
            } else if (mAdapterState == AdapterState.EXPANDED){
                return mAdapterComments.size() + 1;
            }
            return 0;
        }
        return 1;
    }

    @Override
    public void onAddYourCommentClick() {
        mView.collapseToolbar();
        mView.scrollToLastComment();
        mView.showCommentView();
        mView.showKeyboard();
        // Swaps the recycler's touch listener while the comment input is visible;
        // onMotionWhileCommentViewVisible swaps it back.
        mView.changeRecyclerTouchListener();
    }

    @Override
    public void onMotionWhileCommentViewVisible() {
        mView.hideKeyboard();
        mView.hideCommentView();
        mView.changeBackRecyclerTouchListener();
    }

    @Override
    public void onCommentClick() {
        mView.collapseToolbar();
        mView.scrollToLastComment();
    }

    @Override
    public void onCancelClick() {
        mView.hideCommentView();
        mView.hideKeyboard();
    }
}
