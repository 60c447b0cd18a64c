/*
 * Displays one article post with its image, like and comment counts, and a RecyclerView of content
 * driven by ArticlePresenterImpl, which holds this activity as its view. User taps (like, share,
 * comment, cancel, send) are forwarded to the presenter. Like and send first check connectivity
 * and show a no-internet dialog when offline. The presenter calls back into the view methods to
 * refresh adapter rows, update counts, show or hide the comment panel, toggle the keyboard and
 * swap the recycler's touch listener. A layout listener pads the root by the area covered by the
 * keyboard, and a successful image load starts the postponed enter transition.
 */
package com.obriria.getfit.presentation.ui.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obriria.getfit.R;
import com.obriria.getfit.domain.executor.impl.ThreadExecutor;
import com.obriria.getfit.network.FirestoreRepositoryImpl;
import com.obriria.getfit.network.StorageRepositoryImpl;
import com.obriria.getfit.presentation.presenters.ArticlePresenter;
import com.obriria.getfit.presentation.presenters.impl.ArticlePresenterImpl;
import com.obriria.getfit.presentation.ui.adapters.ArticleAdapter;
import com.obriria.getfit.presentation.ui.customviews.SmoothScrollLinearLayoutManager;
import com.obriria.getfit.presentation.ui.listeners.ClickListener;
import com.obriria.getfit.presentation.ui.listeners.ZoomingScroller;
import com.obriria.getfit.storage.UserRepositoryImpl;
import com.obriria.getfit.storage.prefs.SharedPreferencesManager;
import com.obriria.getfit.threading.MainThreadImpl;
import com.obriria.getfit.utils.StringUtils;
import com.obriria.network.manager.AFNetworkManager;
import com.obriria.network.manager.NoInternetDialog;
import com.obriria.rating.AFRatingManager;
import com.google.android.material.appbar.AppBarLayout;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class ArticleActivity extends BaseFullscreenActivity implements ArticlePresenter.View {
    @BindView(R.id.activity_article_iv_like)
    ToggleButton tbLike;
    @BindView(R.id.activity_article_tv_likes_count)
    TextView tvLikesCount;
    @BindView(R.id.activity_article_tv_comments_count)
    TextView tvCommentsCount;
    @BindView(R.id.activity_article_iv_back)
    ImageView ivBack;
    @BindView(R.id.activity_article_iv_image)
    ImageView ivImage;
    @BindView(R.id.activity_article_abl)
    AppBarLayout mAppBarLayout;

    @BindView(R.id.activity_article_rv)
    RecyclerView mRecycler;
    @BindView(R.id.activity_article_cl_bottom_large)
    ConstraintLayout clBottomLarge;
    @BindView(R.id.activity_article_cl_comment_view_bottom)
    ConstraintLayout clBottom;
    @BindView(R.id.activity_article_cl_content)
    ConstraintLayout clContent;
    @BindView(R.id.activity_article_et_comment)
    EditText etComment;
    @BindView(R.id.activity_article_iv_comment)
    ImageView ivComment;
    @BindView(R.id.activity_article_tv_cancel)
    TextView tvCancel;
    @BindView(R.id.activity_article_tv_add_your_comment)
    TextView tvAddYourComment;
    @BindView(R.id.activity_article_btn_send)
    Button btnSend;
    @BindView(R.id.activity_article_cl_root)
    CoordinatorLayout clRoot;

    /**
     * Send path: when offline only the dialog is shown and the typed text is kept; otherwise the
     * trimmed text goes to the presenter.
     */
    private ClickListener clickListener = new ClickListener(view -> {
        if (!AFNetworkManager.INSTANCE.isOnline()) {
            NoInternetDialog mNoInternetDialog = new NoInternetDialog();
            mNoInternetDialog.show(getSupportFragmentManager(), null);
        } else {
            this.mArticlePresenter.onSendClick(etComment.getText().toString().trim());
        }
    });

    private ZoomingScroller mZoomingScroller;
    private ArticlePresenter mArticlePresenter;
    private ArticleAdapter mArticleAdapter;
    private Parcelable mRecyclerState;
    private View.OnTouchListener mOnTouchListener;

    /**
     * The extra keys here must match the ones read in onCreate; scrollToComments defaults to false
     * there when absent.
     */
    public static Intent intent(Context context, String postId, boolean scrollToComments) {
        Intent intent = new Intent(context, ArticleActivity.class);
        intent.putExtra("extra_post_id", postId);
        intent.putExtra("extra_post_scroll_to_comments", scrollToComments);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        ButterKnife.bind(this);

        String postId = getIntent().getStringExtra("extra_post_id");

        boolean scrollToComments = getIntent().getBooleanExtra("extra_post_scroll_to_comments", false);

        mArticlePresenter = new ArticlePresenterImpl(
                ThreadExecutor.getInstance(),
                MainThreadImpl.Companion.getInstance(),
                this,
                postId,
                scrollToComments,
                new FirestoreRepositoryImpl(),
                new StorageRepositoryImpl(),
                new UserRepositoryImpl(),
                new SharedPreferencesManager(this)
        );
        // init runs before the touch, text and layout listeners below are attached.
        mArticlePresenter.init();

        mZoomingScroller = new ZoomingScroller(clContent, ivImage, this);

        // With change animations off, the notifyItemChanged calls in notifyCommentsUpdated and
        // notifyPostChanged redraw rows in place instead of cross-fading them.
        RecyclerView.ItemAnimator itemAnimator = mRecycler.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        mRecycler.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Every touch is fed to the zooming scroller, and returning false lets the
                // RecyclerView keep handling its own scrolling.
                mZoomingScroller.onTouch(rv, e);
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        // Installed through changeRecyclerTouchListener while the comment panel is shown. A drag
        // is reported to the presenter and consumed; other actions fall through.
        mOnTouchListener = new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    mArticlePresenter.onMotionWhileCommentViewVisible();
                    return true;
                } else {
                    return false;
                }
            }
        };

        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Send is enabled only when the comment has at least one non-whitespace character.
                if (s.toString().trim().length() == 0) {
                    btnSend.setEnabled(false);
                } else {
                    btnSend.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // This runs on every layout pass. Bottom padding is screen height minus the visible
        // frame's bottom, plus the status bar height when it is visible. For example, height 2000,
        // keyboard raising r.bottom to 1200 and status bar 60 give padding 860, lifting the
        // comment input above the keyboard.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            // The status bar height is looked up by the system's resource name; if it is not
            // found, statusbar stays 0.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusbar = 0;

            if (resourceId > 0) {
                if (isStatusBarVisible()) {
                    statusbar = getResources().getDimensionPixelSize(resourceId);
                }
            }

            clRoot.setPadding(0, 0, 0, getResources().getDisplayMetrics().heightPixels - (r.bottom) + statusbar);
        });
    }

    /**
     * Treats a visible frame that does not start at the top of the window as a sign the status bar
     * is showing.
     */
    public boolean isStatusBarVisible() {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        if (r.top != 0) {
            return true;
        }
        return false;
    }

    @Override
    public void showPostImage(String imageRef) {
        // Null or empty references return early. Only a successful Picasso load reaches
        // scheduleStartPostponedTransition.
        if (!StringUtils.notNullOrEmpty(imageRef)) {
            return;
        }
        Picasso.get().load(imageRef)
                .into(ivImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        scheduleStartPostponedTransition();
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
    }


    @Override
    public void showError(String message) {

    }

    @Override
    public void initRecycler() {
        // scrollToLastComment casts the layout manager back to this type, so it has to stay a
        // SmoothScrollLinearLayoutManager.
        mRecycler.setLayoutManager(new SmoothScrollLinearLayoutManager(ArticleActivity.this, LinearLayoutManager.VERTICAL, false));

        mArticleAdapter = new ArticleAdapter(mArticlePresenter);
        mRecycler.setAdapter(mArticleAdapter);
    }

    @Override
    public void notifyAdapterSetChanged() {
        mArticleAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyPostChanged() {
        // Refreshes only row 0, the row that notifyCommentsUpdated leaves out of its loop.
        mArticleAdapter.notifyItemChanged(0);
    }

    @Override
    public void clearCommentView() {
        etComment.getText().clear();

    }


    @Override
    public void onCommentPushed() {
        // The "rating_fragment" tag is the one onBackPressed checks before allowing back
        // navigation.
        AFRatingManager.Companion.getInstance().requestRating(this, "Comment sent", "rating_fragment");
    }

    @Override
    public void notifyItemRangeInserted(int position, int count) {
        mArticleAdapter.notifyItemRangeInserted(position, count);
    }

    @Override
    public void notifyItemInserted(int position) {
        mArticleAdapter.notifyItemInserted(position);
    }

    @Override
    public void notifyCommentsUpdated(int commentsCount) {
        // The scroll state is saved before the per-row refresh and restored after it, so the list
        // does not jump.
        if (mRecycler.getLayoutManager() != null) {
            mRecyclerState = mRecycler.getLayoutManager().onSaveInstanceState();
        }

        // Notifies rows 1 through commentsCount minus 1. For example, a count of 4 refreshes rows
        // 1, 2 and 3; a count of 0 or 1 refreshes nothing.
        for (int i = 1; i < commentsCount; i++) {
            mArticleAdapter.notifyItemChanged(i);
        }

        if (mRecyclerState != null && mRecycler.getLayoutManager() != null) {
            mRecycler.getLayoutManager().onRestoreInstanceState(mRecyclerState);
            mRecyclerState = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the rating fragment is on screen.
        if (getSupportFragmentManager().findFragmentByTag("rating_fragment") == null) {
            super.onBackPressed();
        }
    }

    @Override
    public void setCommentsCount(int count) {
        tvCommentsCount.setText(String.valueOf(count));
    }

    @Override
    public void setLikesCount(int count) {
        tvLikesCount.setText(String.valueOf(count));
    }

    @Override
    public void showCommentView() {
        etComment.requestFocus();
        clBottomLarge.setVisibility(View.VISIBLE);
    }

    @Override
    public void changeRecyclerTouchListener() {
        // Swaps in the drag-reporting listener; changeBackRecyclerTouchListener restores the
        // zooming scroller.
        mRecycler.setOnTouchListener(mOnTouchListener);
    }

    @Override
    public void changeBackRecyclerTouchListener() {
        mRecycler.setOnTouchListener(mZoomingScroller);
    }

    @Override
    public void hideCommentView() {
        clBottomLarge.setVisibility(View.GONE);
    }

    @Override
    public void scrollToLastComment() {
        SmoothScrollLinearLayoutManager layoutManager = (SmoothScrollLinearLayoutManager) mRecycler.getLayoutManager();
        if (layoutManager != null) {
            // Always scrolls to row 1, the first row after row 0.
            layoutManager.smoothScrollToPosition(mRecycler, null, 1);
        }
    }

    @Override
    public void hideKeyboard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(etComment.getWindowToken(), 0);
    }

    @Override
    public void showKeyboard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @Override
    public void collapseToolbar() {
        mAppBarLayout.setExpanded(false, true);
    }

    @Override
    public void showShareChooser() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The shared text is the store page for this app's package, not a link to the article.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, null));
    }

    @Override
    public void setLikeStatus(boolean status) {
        tbLike.setChecked(status);
    }

    private void scheduleStartPostponedTransition() {
        // Waits for the image's next pre-draw after loading. The listener removes itself so the
        // transition starts once, and returning true lets that frame draw.
        ivImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ivImage.getViewTreeObserver().removeOnPreDrawListener(this);
                startPostponedEnterTransition();
                return true;
            }
        });
    }

    @OnClick(R.id.activity_article_iv_back)
    void onBackClick() {
        // The keyboard is hidden first because onBackPressed may finish the activity.
        hideKeyboard();
        onBackPressed();
    }

    @OnClick(R.id.activity_article_iv_comment)
    void onCommentClick() {
        mArticlePresenter.onCommentClick();
    }

    @OnClick(R.id.activity_article_iv_like)
    void onLikeClick() {
        if (!AFNetworkManager.INSTANCE.isOnline()) {
            NoInternetDialog mNoInternetDialog = new NoInternetDialog();
            mNoInternetDialog.show(getSupportFragmentManager(), null);

            // The toggle has already flipped its checked state by the time this runs, so flipping
            // it again while offline undoes the tap.
            tbLike.setChecked(!tbLike.isChecked());
        } else {
            mArticlePresenter.onLikeClick();
        }
    }

    @OnClick(R.id.activity_article_iv_share)
    void onShareClick() {
        mArticlePresenter.onShareClick();
    }

    @OnClick(R.id.activity_article_tv_cancel)
    void onCancelClick() {
        mArticlePresenter.onCancelClick();
    }

    @OnClick(R.id.activity_article_tv_add_your_comment)
    void onAddYourCommentClick() {
        mArticlePresenter.onAddYourCommentClick();
    }

    @OnClick(R.id.activity_article_btn_send)
    void onSendClick(View view) {
        // Routes through clickListener so the send button gets the connectivity check.
        clickListener.onClick(view);
    }

    @OnClick(R.id.activity_article_cl_comment_view_bottom)
    void onBottomClick() {

    }
}
