/*
 * Carries a post id, two views and a flag for a post click; every field is set once in the
 * constructor and only read afterwards.
 */
package com.obriria.getfit.event;

import android.view.View;

public class OnPostClickEvent {
    private String id;
    /**
     * The View fields hold references to the views passed in, not copies, so the event keeps those
     * views reachable for as long as the event itself is held; either may be null, since the
     * constructor does not check.
     */
    private View sharedTransitionImageView;
    private View sharedTransitionTextView;
    private boolean isScrollToCommentsBehavior;

    public OnPostClickEvent(String id, View sharedTransitionImageView, View sharedTransitionTextView, boolean isScrollToCommentsBehavior) {
        this.id = id;
        this.sharedTransitionImageView = sharedTransitionImageView;
        this.sharedTransitionTextView = sharedTransitionTextView;
        this.isScrollToCommentsBehavior = isScrollToCommentsBehavior;
    }

    public String getId() {
        return id;
    }

    public View getSharedTransitionImageView() {
        return sharedTransitionImageView;
    }

    public View getSharedTransitionTextView() {
        return sharedTransitionTextView;
    }

    public boolean isScrollToCommentsBehavior() {
        return isScrollToCommentsBehavior;
    }
}
