/*
 * Static helpers that build property animators for a view and start them immediately. No animator
 * is returned to the caller. Animators on the same view that are started one after another in the
 * same call run in parallel. Only appearViewWithUpscaleAndGone chains steps, using nested
 * AnimatorSets.
 */
package com.obriria.getfit.presentation.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class AnimationFactory {
    public static void disappearView(long duration, View view) {
        // Only alpha changes, so the view keeps its place in the layout while it fades out.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1F, 0F);
        alpha.setDuration(duration);
        alpha.setInterpolator(new AccelerateDecelerateInterpolator());
        alpha.start();
    }

    public static void appearViewWithUpscale(long duration, View view) {
        // The fade-in and both scale animators below start back to back without waiting on each
        // other, so all three run over the same duration.
        appearView(duration, view);
        // Scaling from 0 grows the view out of its pivot point, which is the view's centre unless
        // a pivot was set.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0, 1);
        scaleX.setDuration(duration);
        scaleY.setDuration(duration);
        scaleX.start();
        scaleY.start();
    }

    public static void appearViewWithUpscaleAndGone(long duration, View view) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0, 1);
        scaleX.setDuration(duration);
        scaleY.setDuration(duration);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        alpha.setDuration(duration);
        // The inner set runs both scale animators together; the outer set starts the fade from 1
        // to 0 only after both finish, so the whole run takes twice the duration. Alpha is never
        // raised here, so the view shows while scaling only if its alpha is already above 0.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY);
        AnimatorSet end = new AnimatorSet();
        end.playSequentially(set, alpha);
        end.start();
    }

    public static void appearView(long duration, View view) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0F, 1F);
        alpha.setDuration(duration);
        alpha.setInterpolator(new AccelerateDecelerateInterpolator());
        alpha.start();
    }

    public static void animateScale(View view) {
        ObjectAnimator animatorX =
                ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.15f);
        ObjectAnimator animatorY =
                ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.15f);
        // Each pass takes 1000 ms, and REVERSE plays it back down, so one grow-and-shrink pulse
        // between 100% and 115% lasts 2000 ms and repeats until something else cancels it.
        animatorX.setDuration(1000);
        animatorY.setDuration(1000);
        animatorX.setRepeatCount(ValueAnimator.INFINITE);
        animatorX.setRepeatMode(ValueAnimator.REVERSE);
        animatorY.setRepeatCount(ValueAnimator.INFINITE);
        animatorY.setRepeatMode(ValueAnimator.REVERSE);
        animatorX.start();
        animatorY.start();
    }

    public static void changeViewPosition(View houseImageView, View hostImageView) {
        int[] position = new int[2];
        // getLocationOnScreen fills the array with the host's absolute x and y; only x is used, as
        // the target x of the first view.
        hostImageView.getLocationOnScreen(position);
        ObjectAnimator positionAnimation = ObjectAnimator.ofFloat(
                houseImageView, "x", position[0]);
        positionAnimation.setDuration(100);
        positionAnimation.start();
    }

    public static void dragView(View view, float delta) {
        // delta is the target value of x, not an offset added to the view's current x.
        ObjectAnimator translationAnimation = ObjectAnimator.ofFloat(
                view, "x", delta);
        translationAnimation.setDuration(500);
        translationAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        translationAnimation.start();
    }
}
