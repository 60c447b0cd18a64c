/*
 * Gates RecyclerView's own touch handling behind the scrolling flag, which starts true; when it is
 * false both hooks return false without calling super, so drags never turn into list scrolls.
 */
package com.obriria.getfit.presentation.ui.customviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView whose scrolling can be switched off; touches then go on to its rows.
 */
public class InterceptedRecyclerView extends RecyclerView {
    private boolean scrolling = true;

    public InterceptedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return scrolling && super.onInterceptTouchEvent(e);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning false also means a touch that reached the list directly is not consumed and
        // goes back to the parent.
        return scrolling && super.onTouchEvent(e);
    }
}
