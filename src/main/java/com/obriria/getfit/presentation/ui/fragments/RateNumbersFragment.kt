/*
 * Shows a row of five numbers for giving a rating. Touching or dragging over the row highlights
 * the number under the finger and centers a description for that number beneath it. When the
 * finger lifts, the number's zero-based index is reported to the Listener. The descriptions are
 * string resource ids that newInstance stores in the arguments, one per number in order. The two
 * background drawables are loaded in onCreateView and the number views are collected in
 * onViewCreated; the touch handler depends on both.
 */
package com.obriria.getfit.presentation.ui.fragments

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.obriria.getfit.R

class RateNumbersFragment() : Fragment() {

    /**
     * Either setter replaces this listener. While it is null, a selection is shown on screen but
     * not reported.
     */
    private var listener: Listener? = null

    private lateinit var numbers: List<View>

    private lateinit var selectedBackground: Drawable
    private lateinit var unselectedBackground: Drawable

    /**
     * Holds the last index reported. It starts at -1 so the first lift always reports, and lifting
     * again on the same number reports nothing.
     */
    private var lastSelectedCount = -1

    companion object {
        private const val TYPE_KEY = "TYPE_KEY"

        /**
         * The list should hold at least five string ids, because the touch handler reads it at
         * indexes 0 to 4.
         */
        fun newInstance(listStringKeys: ArrayList<Int>): RateNumbersFragment = RateNumbersFragment()
            .apply {
                arguments = Bundle().apply {
                    putIntegerArrayList(TYPE_KEY, listStringKeys)
                }
            }
    }

    /**
     * Labels for the five number views, in the same order as n1 to n5.
     */
    private val textNumbers = listOf(
            R.string._1,
            R.string._2,
            R.string._3,
            R.string._4,
            R.string._5
    )

    fun setOnClickListener(callback: (rate: Int) -> Unit) {
        // Wraps the lambda in a Listener, so both setters store the same kind of value.
        listener = Listener { callback.invoke(it) }
    }

    fun setOnClickListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_rate_number, container, false).apply {
            // The drawables are loaded once here and shared by all five number views.
            selectedBackground =
                ContextCompat.getDrawable(context, R.drawable.bg_round_number_selected)!!

            unselectedBackground =
                ContextCompat.getDrawable(context, R.drawable.bg_round_number_unselected)!!
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Without arguments the list is empty rather than null.
        val integerArrayList = arguments?.getIntegerArrayList(TYPE_KEY) ?: arrayListOf()
        numbers = listOf(
                requireView().findViewById(R.id.n1),
                requireView().findViewById(R.id.n2),
                requireView().findViewById(R.id.n3),
                requireView().findViewById(R.id.n4),
                requireView().findViewById(R.id.n5)
        )
        numbers.forEachIndexed { index, view ->
            view.findViewById<TextView>(R.id.numberText).setText(textNumbers[index])
        }

        // Maps the touch position to one of the five numbers and centers the description under it.
        view.setOnTouchListener { _, event ->
            val itemWidth = view.width / 5
            // itemWidth comes from integer division. For a 1003 px row it is 200, so x = 1001
            // gives 5. Because toInt cuts toward zero, x = -30 gives 0 and only x ≤ -200 gives a
            // negative index.
            var index = (event.x / itemWidth).toInt()

            // Touches in the leftover pixels past five full slots, or dragged beyond the right
            // edge, are clamped to the last number; drags beyond the left edge to the first.
            if (index >= 5) {
                index = 5 - 1
            } else if (index < 0) {
                index = 0
            }
            // Highlighting happens on every touch event, so the highlight follows the finger while
            // it drags.
            selectedNumbers(index)
            val descriptionText = requireView().findViewById<TextView>(R.id.descriptionText)
            descriptionText.setText(integerArrayList[index])
            // After clamping, index is 0 to 4, so this picks the same view as numbers[index].
            val selectedImageView = when (index+1) {
                1 -> requireView().findViewById<View>(R.id.n1)
                2 -> requireView().findViewById<View>(R.id.n2)
                3 -> requireView().findViewById<View>(R.id.n3)
                4 -> requireView().findViewById<View>(R.id.n4)
                5 -> requireView().findViewById<View>(R.id.n5)
                else -> throw Exception("not found")
            }

            // Finds the horizontal center of the selected number. For example, x = 400 and width
            // 100 give 450, and a description 60 px wide is then placed at 420.
            val newPosition = selectedImageView.x + (selectedImageView.width /2.toFloat())


            descriptionText.x = newPosition - (descriptionText.width/2.toFloat())

            descriptionText.visibility = View.VISIBLE
            // Down and move events only preview the choice; only the lift reports it.
            if (event.action == MotionEvent.ACTION_UP && lastSelectedCount != index) {
                lastSelectedCount = index
                listener?.selected(index)
            }
            // Returning true consumes the gesture, so the move and lift events keep coming to this
            // listener.
            true
        }
    }

    /**
     * Exactly the number at count gets white text on the selected background; every other number
     * gets black text on the unselected background.
     */
    private fun selectedNumbers(count: Int) = numbers.forEachIndexed { index, imageView ->
        imageView.findViewById<TextView>(R.id.numberText).background =
            if (index == count) selectedBackground else unselectedBackground

        imageView.findViewById<TextView>(R.id.numberText).setTextColor(if (index == count) Color.WHITE else Color.BLACK)
    }

    /**
     * Declared as a fun interface, so a lambda can stand in for it, as the lambda setter does.
     */
    fun interface Listener {
        fun selected(rate: Int)
    }
}
