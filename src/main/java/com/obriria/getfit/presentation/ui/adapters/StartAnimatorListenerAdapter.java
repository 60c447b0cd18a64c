/*
 * Forwards an animation's start to a StartAnimationListener together with the animation's
 * duration, and does nothing on the other animator events.
 */
package com.obriria.getfit.presentation.ui.adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class StartAnimatorListenerAdapter extends AnimatorListenerAdapter {

    public interface StartAnimationListener {
        void onAnimationStart(long totalAnimationDuration);
    }

    private StartAnimationListener mAnimationListener;

    public StartAnimatorListenerAdapter(StartAnimationListener animationListener) {
        mAnimationListener = animationListener;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // Passes Animator.getDuration, which is the length of one run and does not include start
        // delay or repeats.
        mAnimationListener.onAnimationStart(animation.getDuration());
    }
}
