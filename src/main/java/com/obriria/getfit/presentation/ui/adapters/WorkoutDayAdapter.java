/*
 * Shows a day's exercises as a list of title rows with one bottom row at the end, and opens a
 * video preview row directly under a tapped title. A tap on a title runs one animation sequence:
 * the toolbar collapses, the title's icon rotates, a video row is inserted, the scroll view shifts
 * so the preview fits above the start button, and the other rows are dimmed. Any later touch, or a
 * call to hidePreview, runs the same sequence in reverse. The fields videoPosition, selectedView
 * and yMargin carry the open preview's state between the two runs, and isAnimation blocks new taps
 * while one is running. One shared player serves every video row and is released when the activity
 * is destroyed.
 */
package com.obriria.getfit.presentation.ui.adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import com.obriria.getfit.R;
import com.obriria.getfit.presentation.presenters.WorkoutDayPresenter;
import com.obriria.getfit.presentation.ui.customviews.CustomLinearLayoutManager;
import com.obriria.getfit.presentation.ui.customviews.CustomNestedScroll;
import com.obriria.getfit.presentation.ui.holders.workout.preview.WorkoutBottomHolder;
import com.obriria.getfit.presentation.ui.holders.workout.preview.WorkoutTitleHolder;
import com.obriria.getfit.presentation.ui.holders.workout.preview.WorkoutVideoHolder;
import com.obriria.getfit.utils.PrimitiveUtilsKt;
import com.obriria.getfit.utils.WorkoutUtil;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsListener;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.util.concurrent.atomic.AtomicInteger;

public class WorkoutDayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private int titleViewType = 0;
    private int videoViewType = 1;
    private int bottomViewType = 2;

    /**
     * True from a tap until 200 ms after the icon rotation ends, or until scrolling is re-enabled.
     * While it is set, clicks are ignored and touches are consumed.
     */
    private boolean isAnimation = false;

    /**
     * Adapter position of the inserted video row, or -1 when no preview is open. It is always the
     * tapped title's position plus one.
     */
    private int videoPosition = -1;
    /**
     * Distance the scroll view was moved down when the preview opened, so that closing can scroll
     * back by the same amount.
     */
    private int yMargin = 0;

    private VideoState videoState = new VideoState();
    private SimpleExoPlayer player;

    /**
     * Item view of the title whose preview is open. Touch and hidePreview use it to find the
     * holder to close.
     */
    private View selectedView;
    private Delegate delegate;
    private WorkoutDayPresenter mWorkoutDayPresenter;

    /**
     * Last bound bottom row. It is resized while a preview is open and dimmed with the other rows.
     */
    WorkoutBottomHolder bottomHolder;

    public WorkoutDayAdapter(AppCompatActivity activity, WorkoutDayPresenter workoutDayPresenter, Delegate delegate) {
        this.mWorkoutDayPresenter = workoutDayPresenter;
        this.delegate = delegate;

        player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(activity), new DefaultTrackSelector(), new DefaultLoadControl());
        player.addAnalyticsListener(videoState);

        // The player outlives single rows, so it is tied to the activity's lifetime rather than to
        // any holder.
        activity.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                player.release();
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The video row is checked before the last position, so the bottom row stays last even
        // when the preview is open.
        if (position == videoPosition) {
            return videoViewType;
        } else if (position == getItemCount() - 1) {
            return bottomViewType;
        }

        return titleViewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == titleViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.workout_day_item, parent, false);
            return new WorkoutTitleHolder(view);
        } else if (viewType == bottomViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.workout_day_item_bottom, parent, false);
            WorkoutBottomHolder holder = new WorkoutBottomHolder(view);
            // The bottom row starts in its collapsed size. It is enlarged only while a preview
            // opens.
            holder.resize(false);

            return holder;
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.workout_day_item_video, parent, false);
        return new WorkoutVideoHolder(view, player);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int _position) {
        if (holder instanceof WorkoutTitleHolder) {
            WorkoutTitleHolder titleHolder = (WorkoutTitleHolder) holder;
            // Rows after an open preview are shifted down by one, so the video row is subtracted
            // to get the exercise index. For example, with the video at 3, the title at adapter
            // position 5 shows exercise 4.
            mWorkoutDayPresenter.bindExerciseViewAtPosition(titleHolder, videoPosition != -1 && holder.getAdapterPosition() > videoPosition ? holder.getAdapterPosition() - 1 : holder.getAdapterPosition());
            titleHolder.hideBlackout();
            titleHolder.getIvExercise().setClipToOutline(true);
            holder.itemView.setOnClickListener(view -> {
                if (!isAnimation) {
                    setAnimation(true);
                    onClick(titleHolder, null, null);
                }
            });
        }

        if (holder instanceof WorkoutVideoHolder) {
            // The URL comes from the exercise whose title sits just above this row. If the URL is
            // empty, the row gets no playback and no click handler.
            if (!mWorkoutDayPresenter.getVideoUrl(holder.getAdapterPosition() - 1).equals("")) {
                WorkoutVideoHolder videoHolder = (WorkoutVideoHolder) holder;

                videoHolder.playerView.getOverlayFrameLayout().setVisibility(View.VISIBLE);
                videoHolder.initializePlayer(videoState);
                videoHolder.startPlayer(mWorkoutDayPresenter.getVideoUrl(holder.getAdapterPosition() - 1));

                holder.itemView.setOnClickListener(view -> {
                    if (!isAnimation) {
                        setAnimation(true);
                        // Clicking the video row closes it through the title row above it, which
                        // is looked up by position.
                        View withVideoHolderView = delegate.getLinearLayoutManager().findViewByPosition(holder.getAdapterPosition() - 1);
                        WorkoutTitleHolder titleHolder = (WorkoutTitleHolder) delegate.getRecyclerView().getChildViewHolder(withVideoHolderView);
                        onClick(titleHolder, videoHolder, mWorkoutDayPresenter.getVideoUrl(titleHolder.getAdapterPosition()));
                    }
                });
            }
        }

        // Any touch while a preview is open closes it instead of reaching the item
        holder.itemView.setOnTouchListener((view, event) -> {
            if (!isAnimation && videoPosition != -1) {
                if (selectedView != null) {
                    setAnimation(true);
                    onClick((WorkoutTitleHolder) delegate.getRecyclerView().getChildViewHolder(selectedView), null, null);
                    return true;
                }
            }

            // While an animation runs, touches are swallowed. Otherwise they go to the view's
            // normal handling, so its click listener still fires.
            return isAnimation || holder.itemView.onTouchEvent(event);
        });

        if (holder instanceof WorkoutBottomHolder) {
            bottomHolder = (WorkoutBottomHolder) holder;
            bottomHolder.resize(false);
        }
    }

    /**
     * Locks the nested scroll view during animations so user scrolling doesn't fight the scripted
     * scrollBy calls.
     */
    private void setAnimation(boolean isAnimation) {
        this.isAnimation = isAnimation;
        delegate.getNestedScrollView().setScrollingEnabled(!this.isAnimation);
    }

    /**
     * Toggles the preview for titleHolder. It opens when videoPosition is -1 and closes otherwise.
     * The caller must already have set isAnimation.
     */
    private void onClick(WorkoutTitleHolder titleHolder, WorkoutVideoHolder videoHolder, String videoUrl) {
        delegate.collapseToolbar();

        ValueAnimator rotationAnimator = getRotationAnimator(titleHolder);

        rotationAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Unlocks input 200 ms after the icon finishes turning.
                WorkoutUtil.post(200, () -> setAnimation(false));

                View view = delegate.getLinearLayoutManager().findViewByPosition(videoPosition);
                if (view != null && delegate.getRecyclerView().getChildViewHolder(view) instanceof WorkoutVideoHolder) {
                    ((WorkoutVideoHolder) delegate.getRecyclerView().getChildViewHolder(view)).playerView.getOverlayFrameLayout().setVisibility(View.INVISIBLE);
                }

                // videoPosition is already updated by updatePlayer at this point, so only the
                // opening run dims the other rows.
                if (videoPosition != -1) {
                    updateHolders(titleHolder, videoHolder, true);
                }
            }
        });

        if (videoPosition == -1) {

            // The bottom row is enlarged before the scroll is measured, presumably so there is
            // room to scroll the preview into place.
            if (bottomHolder != null) {
                bottomHolder.resize(true);
            }

            // The scroll distance is measured before the row is inserted, from the current gap
            // between the title and the start button.
            ValueAnimator scrollAnimator = getScrollAnimator(titleHolder, true);

            updatePlayer(rotationAnimator, titleHolder, videoHolder, videoUrl, titleHolder.getAdapterPosition() + 1);
            scrollAnimator.start();

        } else {
            // Closing undims first. After 300 ms it removes the row, and after another 300 ms it
            // scrolls back and shrinks the bottom row.
            updateHolders(titleHolder, videoHolder, false);

            titleHolder.itemView.postDelayed(() -> {
                updatePlayer(rotationAnimator, titleHolder, videoHolder, videoUrl, titleHolder.getAdapterPosition() + 1);

                titleHolder.itemView.postDelayed(() -> {
                    Animator animator = getScrollAnimator(titleHolder, false);

                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (bottomHolder != null) {
                                bottomHolder.resize(false);
                            }
                        }
                    });

                    animator.start();
                }, 300);
            }, 300);

        }
    }

    /**
     * The videoPosition parameter is the target row, which is the title position plus one. The
     * field of the same name decides whether this call inserts or removes the row.
     */
    private void updatePlayer(ValueAnimator rotationAnimator, WorkoutTitleHolder titleHolder, WorkoutVideoHolder videoHolder, String videoUrl, int videoPosition) {
        if (videoHolder != null) {
            videoHolder.initializePlayer(videoState);
            videoHolder.startPlayer(videoUrl);
        }

        rotationAnimator.start();

        // Opening records the row and title, then inserts the row. Closing clears both, stops the
        // shared player and removes the row at the passed position.
        if (this.videoPosition == -1) {
            this.videoPosition = videoPosition;
            selectedView = titleHolder.itemView;
            notifyItemInserted(this.videoPosition);
        } else {
            this.videoPosition = -1;
            selectedView = null;
            player.stop();
            notifyItemRemoved(videoPosition);
        }
    }

    /**
     * For an opening run, scrolls by as much as the preview container overflows the space above
     * the start button, plus a margin, and stores that amount. For a closing run, scrolls back by
     * the stored amount and resets it.
     */
    private ValueAnimator getScrollAnimator(WorkoutTitleHolder titleHolder, boolean expand) {
        final NestedScrollView scrollView = delegate.getNestedScrollView();
        Rect startButtonRect = getAbsoluteRect(delegate.getStartButton());
        Rect titleHolderRect = getAbsoluteRect(titleHolder.itemView);
        float videoContainerHeight = scrollView.getResources().getDimension(R.dimen.video_container_height);

        int duration;
        int scrollHeight;

        if (expand) {
            // Example: with a container height of 600 and a gap of 200 between the title bottom
            // and the button top, the scroll is 400 plus toDp(8). If the gap is 600 or more, the
            // duration is zero and nothing moves.
            if (startButtonRect.top - titleHolderRect.bottom >= videoContainerHeight) {
                scrollHeight = 0;
                duration = 0;
            } else {
                scrollHeight = (int) (videoContainerHeight - (startButtonRect.top - titleHolderRect.bottom)) + PrimitiveUtilsKt.toDp(8, scrollView.getResources());
                yMargin = scrollHeight;
                duration = 300;
            }
        } else {
            // This undoes the opening scroll. If the opening needed no scroll, yMargin is 0 and
            // the animator does nothing.
            scrollHeight = -yMargin;
            yMargin = 0;

            if (scrollHeight != 0) {
                duration = 300;
            } else {
                duration = 0;
            }
        }

        ValueAnimator animator = ValueAnimator.ofInt(0, scrollHeight);
        animator.setDuration(duration);

        // Holds the previous animated value, so that each frame scrolls only by the change. The
        // frames then add up to exactly scrollHeight. For example, the values 100, 250 and 400
        // scroll 100, then 150, then 150.
        AtomicInteger lastAnimatedValue = new AtomicInteger();

        animator.addUpdateListener(valueAnimator -> {
            int animatedValue = (int) valueAnimator.getAnimatedValue();
            scrollView.scrollBy(0, animatedValue - lastAnimatedValue.get());
            lastAnimatedValue.set(animatedValue);
        });

        return animator;
    }

    /**
     * Rectangles are in window coordinates, so the button and the title can be compared even
     * though they live in different parents.
     */
    private Rect getAbsoluteRect(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect;
    }

    private ValueAnimator getRotationAnimator(WorkoutTitleHolder titleHolder) {
        // A closed preview turns the icon from 90 to 270 degrees, and an open one turns it back
        // from 270 to 90.
        float fromRotate = 90f + (videoPosition != -1 ? 180f : 0f);
        float toRotate = 270f + (videoPosition != -1 ? -180f : 0f);

        ValueAnimator animator = ValueAnimator.ofFloat(fromRotate, toRotate);
        animator.addUpdateListener(animation -> {
                    float valueAnim = (float) animation.getAnimatedValue();
                    titleHolder.getIcon().setRotation(valueAnim);
                }
        );

        return animator;
    }

    /**
     * Dims or undims each visible title row except the tapped one, along with the host's own
     * blackout and the bottom row. It also hides the video row's overlay.
     */
    private void updateHolders(WorkoutTitleHolder titleHolder, WorkoutVideoHolder videoHolder, boolean showBlackout) {
        TransitionManager.beginDelayedTransition(delegate.getNestedScrollView());

        int firstVisiblePosition = delegate.getLinearLayoutManager().findFirstVisibleItemPosition();
        int lastVisiblePosition = delegate.getLinearLayoutManager().findLastVisibleItemPosition();
        // Only attached rows are changed. Rows bound later start undimmed, because
        // onBindViewHolder calls hideBlackout.
        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            View view = delegate.getLinearLayoutManager().findViewByPosition(i);
            if (view == null) {
                continue;
            }
            RecyclerView.ViewHolder holder = delegate.getRecyclerView().getChildViewHolder(view);
            if (titleHolder != holder && holder instanceof WorkoutTitleHolder) {
                if (showBlackout) {
                    ((WorkoutTitleHolder) holder).showBlackout();
                } else {
                    ((WorkoutTitleHolder) holder).hideBlackout();
                }
            }
        }

        if (showBlackout) {
            delegate.showBlackout();
        } else {
            delegate.hideBlackout();
        }

        if (videoHolder != null) {
            videoHolder.playerView.getOverlayFrameLayout().setVisibility(View.INVISIBLE);

        }

        if (bottomHolder != null) {
            bottomHolder.setShowBlackout(showBlackout);
        }

        TransitionManager.endTransitions(delegate.getNestedScrollView());
    }

    @Override
    public int getItemCount() {
        // Exercises, plus the bottom row, plus one when a preview is open.
        return mWorkoutDayPresenter.getExercisesCount() + 1 + (videoPosition == -1 ? 0 : 1);
    }

    /**
     * Closes an open preview from outside the adapter. It does nothing if no preview is open or an
     * animation is running.
     */
    public void hidePreview() {
        if (videoPosition != -1) {
            if (!isAnimation) {
                setAnimation(true);
                onClick((WorkoutTitleHolder) delegate.getRecyclerView().getChildViewHolder(selectedView), null, null);
            }
        }
    }

    /**
     * Listens to the shared player and shows the progress bar of the current holder while
     * buffering. It hides the bar once playback is ready, and ignores events until a holder is
     * set.
     */
    public class VideoState extends DefaultAnalyticsListener {

        private WorkoutVideoHolder mHolder;

        public void setHolder(WorkoutVideoHolder holder) {
            this.mHolder = holder;
        }

        @Override
        public void onPlayerStateChanged(AnalyticsListener.EventTime eventTime, boolean playWhenReady, int playbackState) {
            super.onPlayerStateChanged(eventTime, playWhenReady, playbackState);

            if (playbackState == Player.STATE_BUFFERING) {

                if (mHolder != null) {
                    mHolder.getProgressBar().setVisibility(View.VISIBLE);
                }

            } else if (playbackState == Player.STATE_READY) {

                if (mHolder != null) {
                    mHolder.getProgressBar().setVisibility(View.INVISIBLE);
                }
            }

        }
    }

    /**
     * Host callbacks that give the adapter access to the scroll view, the list, its layout manager
     * and the start button. The adapter uses them to measure, scroll and find rows, and to dim or
     * collapse the host's own views.
     */
    public interface Delegate {
        CustomNestedScroll getNestedScrollView();

        RecyclerView getRecyclerView();

        CustomLinearLayoutManager getLinearLayoutManager();

        View getStartButton();

        void showBlackout();

        void hideBlackout();

        void collapseToolbar();
    }

}
