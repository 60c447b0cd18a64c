/*
 * Static view-animation helpers, exposed to Java through @JvmStatic. The bottom slide-in,
 * selection scale/alpha and fade-in helpers start their animators themselves. The swap, time, text
 * and seek bar helpers return an unstarted animator that the caller must configure and start. The
 * time, text and seek bar helpers count from zero to the given value, and each helper writes the
 * animated values straight into the views it was given.
 */
package com.obriria.getfit.presentation.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.widget.TextView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import com.obriria.getfit.utils.TimeUtils
import io.feeeei.circleseekbar.CircleSeekBar

object AnimationFactoryKotlin {

    @JvmStatic
    fun showBottomViewAnimator(view: View, startAnimator: Runnable) {
        // Saves the resting offset, pushes the view down by its own height, then animates back.
        // For example, with height 200 and translationY 0, the view slides from 200 to 0 over 500
        // ms after a 100 ms delay.
        val startTranslationY = view.translationY
        view.setTranslationY(view.translationY + view.height)
        val animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.translationY, startTranslationY)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                startAnimator.run()
            }
        })
        animator.duration = 500
        animator.startDelay = 100
        animator.interpolator = LinearOutSlowInInterpolator()
        animator.start()
    }

    @JvmStatic
    fun viewsSwapAnimator(hide: View, show: View): ValueAnimator {
        // Both views are made visible and one 0..1 value drives the crossfade, so at 0.25 hide has
        // alpha 0.75 and show has 0.25. When the fade ends, hide is still VISIBLE at alpha 0.
        hide.visibility = View.VISIBLE
        hide.alpha = 1f
        show.alpha = 0f
        show.visibility = View.VISIBLE
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.addUpdateListener { valueAnimator: ValueAnimator ->
            val value = valueAnimator.animatedValue as Float
            hide.alpha = 1f - value
            show.alpha = value
        }
        return animator
    }

    @JvmStatic
    fun timeAnimator(view: TextView, finish: Int): ValueAnimator {
        // Counts from 0 to finish milliseconds; the duration stays at the animator default unless
        // the caller sets one.
        val animator = ValueAnimator.ofInt(0, finish)
        animator.addUpdateListener { valueAnimator: ValueAnimator ->
            val millis = (valueAnimator.animatedValue as Int).toLong()
            // The format is chosen once from finish, not per frame. If finish is at least
            // 3,600,000 ms, every frame uses the hour format, even early frames below an hour; a
            // finish of 3,599,999 uses minutes and seconds throughout.
            if (finish >= 60 * 60 * 1000) {
                view.text = TimeUtils.convertToHourMinSec(millis.toInt())
            } else {
                view.text = TimeUtils.convertMilliSecToMinSec(millis.toInt())
            }
        }
        animator.interpolator = FastOutSlowInInterpolator()
        return animator
    }

    @JvmStatic
    fun textAnimator(view: TextView, finish: Int, separator: String): ValueAnimator {
        val animator = ValueAnimator.ofInt(0, finish)
        animator.addUpdateListener { valueAnimator: ValueAnimator ->
            val value = valueAnimator.animatedValue as Int
            // The separator is appended as a suffix, so finish 42 with separator "%" ends at
            // "42%".
            view.text = "$value$separator"
        }
        animator.interpolator = FastOutSlowInInterpolator()
        return animator
    }

    @JvmStatic
    fun seekBarAnimator(view: CircleSeekBar, finish: Int): ObjectAnimator {
        // Progress is reset first so the start value read on the next line is always 0.
        // ObjectAnimator sets curProcess by name through reflection, so the view needs a matching
        // setter.
        view.curProcess = 0
        val animator = ObjectAnimator.ofInt(view, "curProcess", view.getCurProcess(), finish)
        animator.interpolator = FastOutSlowInInterpolator()
        return animator
    }

    @JvmStatic
    fun selectedAnimator(scaleView: View, finishScale: Float, alphaView: View, finishAlpha: Float) {
        val set = AnimatorSet()
        // Scale starts from the mean of scaleX and scaleY (1.0 and 1.2 start at 1.1), and both
        // axes get the same value, so the view ends uniformly scaled at finishScale.
        val valueScaleAnimator = ValueAnimator.ofFloat((scaleView.getScaleX() + scaleView.getScaleY()) / 2, finishScale)
        valueScaleAnimator.addUpdateListener { valueAnimator: ValueAnimator ->
            val value = valueAnimator.animatedValue as Float
            scaleView.scaleX = value
            scaleView.scaleY = value
        }
        // Alpha starts from the view's current value rather than a fixed one.
        val alphaValueAnimator = ValueAnimator.ofFloat(alphaView.alpha, finishAlpha)
        alphaValueAnimator.addUpdateListener { valueAnimator: ValueAnimator -> alphaView.alpha = valueAnimator.animatedValue as Float }
        set.playTogether(valueScaleAnimator, alphaValueAnimator)
        set.start()
    }

    @JvmStatic
    fun alphaAnimator(videoView: View, startDelay: Long, runnable: Runnable) {
        // Fades from fully transparent to opaque over 300 ms after startDelay, whatever the view's
        // alpha was before.
        val alphaAnimator = ObjectAnimator.ofFloat(videoView, View.ALPHA, 0f, 1f)
        alphaAnimator.startDelay = startDelay
        alphaAnimator.duration = 300
        alphaAnimator.addListener(object : AnimatorListenerAdapter() {
            // Set only by the cancel callback and never cleared, so this listener runs the
            // runnable at most once for the cancel path.
            private var cancelled = false

            // The two-argument end callback runs the runnable directly. A cancel is followed by an
            // end callback, so a cancelled fade runs the runnable from the cancel callback only.
            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                if (!cancelled) runnable.run()
            }

            // Older platforms call only this one-argument form; the two-argument override above
            // does not delegate here, so a normal finish runs the runnable once either way.
            override fun onAnimationEnd(animation: Animator) {
                if (!cancelled) runnable.run()
            }

            override fun onAnimationCancel(animation: Animator) {
                cancelled = true
                runnable.run()
            }
        })
        alphaAnimator.start()
    }
}
