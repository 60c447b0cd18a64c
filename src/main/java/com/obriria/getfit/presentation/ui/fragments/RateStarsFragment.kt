/*
 * Shows a row of five stars for giving a rating. Touching or dragging over the row fills the stars
 * from the first up to the one under the finger. On lift, that star's zero-based index is reported
 * to the Listener, but only when it differs from the last reported index. The star drawables are
 * loaded in onCreateView and the star views are collected in onViewCreated; the touch handler uses
 * both.
 */
package com.obriria.getfit.presentation.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.obriria.getfit.R

class RateStarsFragment : Fragment() {

    private var listener: Listener? = null

    private lateinit var starts: List<ImageView>

    private lateinit var selectedImage: VectorDrawableCompat
    private lateinit var unselectedImage: VectorDrawableCompat

    /**
     * Starts at -1, so the first lift always reports, even when the choice is the first star.
     */
    private var lastSelectedCount = -1


    fun setOnClickListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Wraps the lambda in a Listener, so both setters store the same kind of value.
     */
    fun setOnClickListenr(callback: (rate: Int) -> Unit) {
        listener = Listener { callback.invoke(it) }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_rate_star, container, false).apply {
        // One drawable instance per state is shared by all five stars.
        selectedImage = VectorDrawableCompat.create(context.resources, R.drawable.ic_star_selected_svg, null)!!
        unselectedImage = VectorDrawableCompat.create(context.resources, R.drawable.ic_star_unselected_svg, null)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        starts = listOf(
            requireView().findViewById<AppCompatImageView>(R.id.star1),
            requireView().findViewById<AppCompatImageView>(R.id.star2),
            requireView().findViewById<AppCompatImageView>(R.id.star3),
            requireView().findViewById<AppCompatImageView>(R.id.star4),
            requireView().findViewById<AppCompatImageView>(R.id.star5)
        )
        // Maps the touch position to a star index.
        view.setOnTouchListener { _, event ->
            val itemWidth = view.width / 5
            // index is not clamped. For a 500 px row, a drag to x = 620 gives 6, which fills all
            // stars and is reported as 6; x ≤ -100 gives a negative index, which leaves every star
            // empty.
            val index = (event.x / itemWidth).toInt()
            selectedStars(index)
            if (event.action == MotionEvent.ACTION_UP && lastSelectedCount != index) {
                lastSelectedCount = index
                listener?.selected(index)
            }
            // Consuming the event keeps the move and lift events of the gesture coming to this
            // listener.
            true
        }
    }


    /**
     * Fills every star up to and including count. For example, count 2 fills the first three
     * stars, and -1 fills none.
     */
    private fun selectedStars(count: Int) = starts.forEachIndexed { index, imageView ->
        imageView.setImageDrawable(if (index <= count) selectedImage else unselectedImage)
    }


    fun interface Listener {
        fun selected(rate: Int)
    }
}
