/*
 * Shows a banner inflated from a layout over the activity's content and slides it down from above
 * the screen and back up by animating its y position. The view is added once in the constructor
 * and starts invisible. showNewGoal places it one view-height above the top, slides it to 16 dp,
 * and then asks hideNewGoal to slide it away again. A tap hides it at once and passes the click on
 * to listener. Both directions go through animatorY, whose callback runs when the animation ends
 * or is cancelled.
 */
package com.obriria.getfit.presentation.ui.customviews

import android.animation.Animator
import android.animation.ObjectAnimator
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import com.obriria.getfit.R

class Notification(activity: AppCompatActivity) {
    private val rootView = activity.window.decorView as ViewGroup
    private val newGoalView: View = LayoutInflater.from(rootView.context).inflate(R.layout.fragment_new_goal, rootView, false)
    /**
     * 16 dp converted to pixels for the current display density, for example 48 px at density 3.0.
     * It serves as both side margins and the banner's resting y.
     */
    private val sixteenDp: Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, rootView.context.resources.displayMetrics)
    var listener: View.OnClickListener? = null

    init {
        val lp = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            marginStart = sixteenDp.toInt()
            marginEnd = sixteenDp.toInt()
        }
        // The banner is added on top of the existing content, not inside it.
        activity.addContentView(newGoalView, lp)
        // The banner is added invisible so it gets laid out without showing until showNewGoal.
        newGoalView.visibility = View.INVISIBLE
        newGoalView.setOnClickListener {
            // A tap hides the banner with no delay over 300 ms, faster than the scheduled 500 ms
            // hide.
            hideNewGoal(0L, 300L)
            listener?.onClick(it)
        }
    }

    fun setText(textRes: Int) {
        newGoalView.findViewById<TextView>(R.id.subtitle).setText(textRes)
    }

    // Slides the view in from above the screen, then hides it again after a pause.
    fun showNewGoal() {
        newGoalView.y = -newGoalView.height.toFloat()
        newGoalView.visibility = View.VISIBLE
        // Timeline: a 1500 ms wait, a 750 ms slide in, a 2000 ms pause, then a 500 ms slide out.
        animatorY(
                view = newGoalView,
                delay = 1500L,
                startValue = newGoalView.y,
                finishValue = sixteenDp,
                interpolator = LinearOutSlowInInterpolator(),
                duration = 750L) {
            hideNewGoal(2000L, 500L)
        }
    }

    private fun hideNewGoal(delay: Long, duration: Long) {
        // Returns without animating when the banner is already hidden.
        if (newGoalView.visibility == View.INVISIBLE) return
        animatorY(
                duration = duration,
                delay = delay,
                view = newGoalView,
                startValue = newGoalView.y,
                finishValue = -newGoalView.height.toFloat(),
                interpolator = FastOutLinearInInterpolator()) {
            // Marks the banner hidden only after it has moved off screen, so the check above sees
            // the final state.
            newGoalView.visibility = View.INVISIBLE
        }
    }

    private fun animatorY(
            view: View,
            duration: Long,
            delay: Long,
            startValue: Float,
            finishValue: Float,
            interpolator: Interpolator,
            onFinish: () -> Unit
    ) {
        // The "y" property name makes ObjectAnimator call the view's setY on each frame.
        ObjectAnimator.ofFloat(view, "y", startValue, finishValue).apply {
            this.interpolator = interpolator
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    onFinish()
                }

                override fun onAnimationCancel(animation: Animator) {
                    // Cancellation also runs onFinish, so the hide step still runs and the view
                    // still ends invisible if an animation is cut short.
                    onFinish()
                }

                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            this.duration = duration
            startDelay = delay
            start()
        }
    }
}
