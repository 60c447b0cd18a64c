/*
 * Slides a view vertically by its own height to show or hide it, with show, hide and remove
 * sharing one animator and a busy flag. show and hide build the animator through run, set their
 * own direction flag, then start it for 300 ms; any call made while isAnimation is true returns at
 * once. remove detaches the listeners before cancelling, so no finish callback fires, then places
 * the view one height above its resting position and clears every flag.
 */
package com.obriria.getfit.presentation.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class VisibleAnimator {

    private var animator: Animator? = null
    var isShowAnimation = false
        private set
    var isHideAnimation = false
        private set
    var isAnimation = false
        private set

    fun show(view: View, onStart: Runnable, onFinish: Runnable) {
        if (isAnimation) return
        run(view, -view.height.toFloat(), 0f, onStart, Runnable { isShowAnimation = false; onFinish.run() })
        isShowAnimation = true
        if (animator != null) animator!!.setDuration(300)?.start()
    }

    fun hide(view: View, onCompleted: Runnable) {
        if (isAnimation) return
        run(view, 0f, -view.height.toFloat(), Runnable {}, Runnable { isHideAnimation = false; onCompleted.run() })
        isHideAnimation = true
        if (animator != null) animator!!.setDuration(300)?.start()
    }

    private fun run(view: View, start: Float, finish: Float, onStart: Runnable, onFinish: Runnable) {
        if (!isAnimation) {
            isAnimation = true
            animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, start, finish)
            animator?.addListener(object : AnimatorListenerAdapter() {

                override fun onAnimationStart(animation: Animator) {
                    onStart.run()
                }

                override fun onAnimationEnd(animation: Animator) {
                    // This also runs after hide, putting the view back at its resting offset, so
                    // it reappears in place unless onCompleted hides it.
                    view.translationY = 0f
                    isAnimation = false
                    onFinish.run()
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    // Only the busy flag is cleared here; the end callback that follows a cancel
                    // clears the direction flag and runs onFinish.
                    isAnimation = false
                }
            })
        }
    }

    fun remove(view: RecyclerView, onCompleted: Runnable) {
        animator?.removeAllListeners()
        animator?.cancel()
        view.translationY = -view.height.toFloat()
        isAnimation = false
        isShowAnimation = false
        isHideAnimation = false
        onCompleted.run()
    }
}
