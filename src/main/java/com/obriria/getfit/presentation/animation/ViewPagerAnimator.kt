/*
 * Runs a chained, multi-stage animation on a paged view when a page is selected. onSelected first
 * scrolls the listener's RecyclerView to its first item. It then runs three AnimatorSet stages in
 * order, each started from the previous one's completion callback: a shrink stage, a
 * slide-and-scroll stage and a scale-back stage. Each stage works on the view pager's current
 * children by child index, compares them with the selected fragment's view and reads its numbers
 * from an AnimatorConfig. At the end the listener receives a Runnable that restores the saved x
 * and visibility of the first child and the selected view.
 */
package com.obriria.getfit.presentation.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.obriria.getfit.presentation.ui.customviews.SwipeableViewPager
import com.obriria.getfit.presentation.ui.fragments.ContainerWorkoutViewPagerFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ViewPagerAnimator(private val listener: Listener) {

    /**
     * Looks up by child order in the view pager, not by page position; ViewGroup.getChildAt
     * returns null for an index out of range, such as -1 or childCount, which callers rely on for
     * missing neighbours.
     */
    private fun getItem(position: Int): View? = listener.viewPager.getChildAt(position)

    fun onSelected(fragment: Fragment, animator: Animator, position: Int) {
        val firstFragment = getItem(0)
        val selectedView = fragment.view
        // Positions are captured before any stage moves the views, so the final Runnable can undo
        // the x shifts; 0 is used when either view is missing.
        val selectedViewInitialX = selectedView?.x ?: 0F
        val firstFragmentInitialX = firstFragment?.x ?: 0F
        // At a density of 2, 48dp becomes 96px, giving a newMargin of 96 × 1.15 = 110.4px in all
        // three configs.
        val margin = dpToPx(fragment.view, 48F)
        val selectedViewMargin = dpToPx(fragment.view, 20F)

        val recyclerHideConfig = AnimatorConfig()
                .withSelectedFragmentScale(0.9F)
                .withMargin(margin)
                .withOtherFragmentsScale(0.8f)
                .withPercentMargin(1.15F)
                .withDuration(350)

        // The scale fields stay 0 here, because the scroll stage reads only newMargin,
        // selectedViewMargin and duration.
        val recyclerShowDurationConfig = AnimatorConfig()
                .withMargin(margin)
                .withSelectedViewMargin(selectedViewMargin)
                .withDuration(500)
                .withPercentMargin(1.15F)

        val resetConfig = AnimatorConfig()
                .withSelectedFragmentScale(1F)
                .withDuration(350)
                .withOtherFragmentsScale(1f)
                .withMargin(margin)
                .withPercentMargin(1.15F)

        // Each stage starts from the previous one's completion callback, so the order is recycler
        // scroll, shrink, scroll, scale back, restore. The caller's animator joins only the first
        // selection stage, and the last stage gets an empty AnimatorSet.
        startRecyclerAnimation(100, {
            startSelectionAnimation(recyclerHideConfig, fragment, animator, position, true, {
                startScrollAnimation(fragment, recyclerShowDurationConfig, position, {
                    startSelectionAnimation(resetConfig, fragment, AnimatorSet(), position, false, {
                        GlobalScope.launch(Dispatchers.Main) {
                            // Whether and when the saved positions are restored is left to the
                            // listener that runs this Runnable.
                            listener.onFinishAnimation(Runnable {
                                firstFragment?.visibility = View.VISIBLE
                                firstFragment?.x = firstFragmentInitialX
                                selectedView?.x = selectedViewInitialX
                                selectedView?.visibility = View.VISIBLE
                            })
                        }
                    })
                })
            })
        })
    }

    private fun dpToPx(view: View?, dp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, view?.resources?.displayMetrics)

    /**
     * Builds one AnimatorSet from the given animator plus scale and x animators for the children.
     * The selected view goes to selectedFragmentScale and all others go to otherFragmentsScale.
     * With isSelected true, its two neighbours slide toward it by newMargin; with false, only the
     * specific children handled below slide right by newMargin.
     */
    internal fun startSelectionAnimation(config: AnimatorConfig, selectedFragment: Fragment, animator: Animator, position: Int, isSelected: Boolean, completed: () -> Unit) {
        val animatorSet = AnimatorSet()
        val animators = arrayListOf(animator)

        val view = selectedFragment.view
        var s: View? = null

        val item = getItem(0)

        @Suppress("LoopToCallChain")

        for (index in 0 until listener.viewPager.childCount) {
            // Cleared on each pass so that a view picked in an earlier iteration is not moved
            // again.
            s = null
            val item1 = getItem(index)

            if (item1 == view) {

                item1?.let {
                    animators.add(ObjectAnimator.ofFloat(it, "scaleX", it.scaleX, config.selectedFragmentScale))
                    animators.add(ObjectAnimator.ofFloat(it, "scaleY", it.scaleY, config.selectedFragmentScale))
                }

                if (isSelected) {
                    getItem(index - 1)?.let {
                        animators.add(ObjectAnimator.ofFloat(it, "x", it.x, it.x + config.newMargin))
                    }
                    getItem(index + 1)?.let {
                        animators.add(ObjectAnimator.ofFloat(it, "x", it.x, it.x - config.newMargin))
                    }

                } else {
                    // Only when position is 0 and the child after the selected view is child 1
                    // does that child get shifted right.
                    getItem(index + 1)?.let { nextItem ->
                        if (nextItem == getItem(1) && position == 0)
                            s = nextItem
                    }

                    s?.let {
                        animators.add(ObjectAnimator.ofFloat(it, "x", it.x, it.x + config.newMargin))
                    }
                }

            } else {
                item1?.let {
                    animators.add(ObjectAnimator.ofFloat(it, "scaleX", it.scaleX, config.otherFragmentsScale))
                    animators.add(ObjectAnimator.ofFloat(it, "scaleY", it.scaleY, config.otherFragmentsScale))
                }
            }

        }

        // When resetting for any position other than 0, child 0 is shifted right by newMargin; it
        // was read before the loop.
        val lastView = if (isSelected || position == 0) null else item

        lastView?.let {
            animators.add(ObjectAnimator.ofFloat(it, "x", it.x, it.x + config.newMargin))
        }

        // Guards the callback so the next stage starts at most once per set.
        var isCompleted = false

        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (!isCompleted) {
                    isCompleted = true
                    completed.invoke()
                }
            }
        })

        animatorSet.playTogether(animators)
        animatorSet.setDuration(config.duration).start()

    }

    /**
     * For position 0, only the selected view is animated and the duration is 0, so the set ends at
     * once and the chain goes straight on to the reset stage.
     */
    internal fun startScrollAnimation(selectedFragment: Fragment, config: AnimatorConfig, position: Int, completed: () -> Unit) {
        val animatorSet = AnimatorSet()
        val animators = ArrayList<Animator>()

        val viewPager = listener.viewPager

        val view = selectedFragment.view
        val firstView = getItem(0)
        var prevItem: View? = null

        viewPager.apply {
            if (position > 0) {
                for (index in 0 until childCount) {

                    if (getItem(index) == view) {
                        prevItem = getItem(index - 1)
                        val nextItem = getItem(index + 1)

                        nextItem?.let {
                            val checkedNextItem = if (it == view) null else it
                            checkedNextItem?.let {
                                animators.add(ObjectAnimator.ofFloat(it, "x", it.x, it.x + config.newMargin))
                            }
                        }
                    }

                }

                // Shifts a view left by newMargin, doubled when the previous child is child 0:
                // with a newMargin of 110.4px, it moves 220.8px.
                fun moveView(view: View) {
                    val scrollScale = if (prevItem == firstView) 2F else 1F
                    val newValue = view.x - config.newMargin * scrollScale
                    animators.add(ObjectAnimator.ofFloat(view, "x", view.x, newValue))
                }

                prevItem?.let {
                    moveView(it)
                }

                // If child 0 was not already moved as the previous child, it is also pulled left
                // by one newMargin.
                if (prevItem != firstView) {
                    firstView?.let {
                        moveView(it)
                    }
                }
            }

            if (position > 0) {
                // Scrolls the pager itself, frame by frame, from its current scrollX to minus the
                // selected view's width.
                animators.add(ValueAnimator.ofInt(scrollX, -(view?.width ?: 0)).apply {
                    addUpdateListener {
                        scrollTo(it.animatedValue as Int, scrollY)
                    }
                })
            }

            // Target x is -width + selectedViewMargin for positions above 0; for example, a width
            // of 1080 and a margin of 40 give -1040. For position 0, the target is just
            // selectedViewMargin.
            animators.add(ObjectAnimator.ofFloat(view, "x", view?.x ?: 0F, (if (position > 0) -(view?.width ?: 0) else 0) + config.selectedViewMargin))

            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    completed.invoke()
                }
            })

            animatorSet.playTogether(animators)
            animatorSet.setDuration(if (position > 0) config.duration else 0).start()
        }
    }

    /**
     * The delay is a fixed wait, not tied to the smooth scroll finishing; with 100, the next stage
     * starts 100ms after the scroll is requested, on the main thread.
     */
    private fun startRecyclerAnimation(duration: Long, completed: () -> Unit) {
        listener.recycler.smoothScrollToPosition(0)
        GlobalScope.launch(Dispatchers.Main) {
            delay(duration)
            completed.invoke()
        }
    }

    /**
     * Mutable builder: each with-method sets one field and returns the same instance, and any
     * field left unset stays 0.
     */
    internal class AnimatorConfig {

        var selectedFragmentScale = 0F
        var otherFragmentsScale = 0F
        var margin = 0F
        var duration =0L
        var percentMargin = 0F
        var selectedViewMargin = 0F

        /**
         * Computed on each read, so it follows later changes to margin or percentMargin.
         */
        val newMargin: Float
            get() = margin * percentMargin

        fun withSelectedFragmentScale(selectedFragmentScale: Float): AnimatorConfig {
            this.selectedFragmentScale = selectedFragmentScale
            return this
        }

        fun withOtherFragmentsScale(otherFragmentsScale: Float): AnimatorConfig {
            this.otherFragmentsScale = otherFragmentsScale
            return this
        }

        fun withMargin(margin: Float): AnimatorConfig {
            this.margin = margin
            return this
        }

        fun withDuration(duration: Long): AnimatorConfig {
            this.duration = duration
            return this
        }

        fun withPercentMargin(percentMargin: Float): AnimatorConfig {
            this.percentMargin = percentMargin
            return this
        }

        fun withSelectedViewMargin(selectedViewMargin: Float): AnimatorConfig {
            this.selectedViewMargin = selectedViewMargin
            return this
        }
    }

    /**
     * Supplies the recycler and the pager whose children are animated, and receives the restore
     * Runnable at the end of onSelected.
     */
    interface Listener {
        fun getFragments(): Map<Int, ContainerWorkoutViewPagerFragment>
        val recycler: RecyclerView
        val viewPager: SwipeableViewPager
        fun onFinishAnimation(setDefaultChanges: Runnable)
    }

}
