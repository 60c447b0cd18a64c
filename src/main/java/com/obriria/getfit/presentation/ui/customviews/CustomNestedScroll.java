/*
 * Touch scrolling is gated by one flag that starts true: while it is false both touch hooks return
 * false, so the view neither takes gestures from its children nor scrolls under a drag.
 */
package com.obriria.getfit.presentation.ui.customviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * NestedScrollView whose finger scrolling can be switched off (while the workout-day list
 * animates). Scrolling from code still works.
 */
public class CustomNestedScroll extends NestedScrollView {
    private boolean scrollingEnabled = true;

    public CustomNestedScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollingEnabled(boolean enabled) {
        scrollingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && skips super entirely when disabled, so NestedScrollView receives none of these
        // events.
        return scrollingEnabled && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollingEnabled && super.onTouchEvent(ev);
    }
}
