/*
 * Touch listener that stretches a header view when a list at its top is dragged down, then springs
 * the header back on release. The header's height grows by a third of the drag distance above a
 * base of 224dp. On ACTION_UP a 250 ms ValueAnimator restores the base height. A down-to-up touch
 * shorter than 150 ms goes to the optional ZoomingScrollListener as a tap. The header must carry
 * CollapsingToolbarLayout.LayoutParams, since every resize casts to them.
 */
package com.obriria.getfit.presentation.ui.listeners;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obriria.getfit.utils.DimensionDependencyUtils;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class ZoomingScroller implements View.OnTouchListener {

    private static final String TAG = "ZoomingScroller";

    private final static int SCROLL_UP_ANIMATION_DURATION = 250;
    private final static int FACTOR = 3;
    private View mScrollingView;
    private View mStaticView;
    private int def;
    private long mStartTouchTime;
    private ValueAnimator mValueAnimator;
    private ZoomingScrollListener mScrollListener;
    /**
     * Resting Y of the scrolling view. While it is still 0 it is read again on each touch, until a
     * non-zero Y is seen.
     */
    private float initRecyclerYPosition;
    private int beginTouchY;

    public ZoomingScroller(View scrollingView, View staticView, Context context) {
        mScrollingView = scrollingView;
        mStaticView = staticView;
        def = DimensionDependencyUtils.dpToPx(224, context);
        mValueAnimator = new ValueAnimator().setDuration(SCROLL_UP_ANIMATION_DURATION);
    }

    public ZoomingScroller(View scrollingView, View staticView, Context context, ZoomingScrollListener scrollListener) {
        this(scrollingView, staticView, context);
        mScrollListener = scrollListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the list can still scroll up, the touch is left to the list.
        if (v instanceof RecyclerView && v.canScrollVertically(-1))
            return false;

        if (initRecyclerYPosition == 0) {
            initRecyclerYPosition = mScrollingView.getY();
        }

        // Once the scrolling view sits above its resting Y, only taps are reported and the header
        // is not resized.
        if (mScrollingView.getY() < initRecyclerYPosition) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mStartTouchTime = System.currentTimeMillis();
            } else if (event.getAction() == MotionEvent.ACTION_UP && System.currentTimeMillis() - mStartTouchTime < 150) {
                if (mScrollListener != null)
                    mScrollListener.onScrollInactive(event);
            }
            return false;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mStartTouchTime = System.currentTimeMillis();
            beginTouchY = (int) event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (mScrollListener != null)
                mScrollListener.onScrollActive();

            // The cast applies before the division, so a 100.7 px drag gives 100 / 3 = 33 and a
            // header height of def + 33.
            int indent = (int) (event.getY() - beginTouchY) / FACTOR;
            if (indent > 0) {
                CollapsingToolbarLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams) mStaticView.getLayoutParams();
                lp.height = def + indent;
                mStaticView.setLayoutParams(lp);
            } else
                return false;
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (System.currentTimeMillis() - mStartTouchTime < 150) {
                if (mScrollListener != null)
                    mScrollListener.onScrollInactive(event);
            }
            CollapsingToolbarLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams) mStaticView.getLayoutParams();
            mValueAnimator.setIntValues(lp.height, def);
            // The animator is reused, so old listeners are removed to keep exactly one per
            // release.
            mValueAnimator.removeAllUpdateListeners();
            mValueAnimator.addUpdateListener(valueAnimator -> {
                lp.height = (int) valueAnimator.getAnimatedValue();
                mStaticView.setLayoutParams(lp);
            });
            mValueAnimator.start();
            v.performClick();
        }
        return false;
    }

    public interface ZoomingScrollListener {
        void onScrollActive();

        void onScrollInactive(MotionEvent event);
    }
}
