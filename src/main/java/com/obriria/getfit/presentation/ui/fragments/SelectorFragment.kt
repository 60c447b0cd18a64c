/*
 * Shows a two-option toggle whose left and right labels come from string resource ids passed to
 * newInstance and kept in the fragment arguments. The chosen side is tracked in selectedType,
 * survives view recreation, and is painted by selected(), which gives the chosen label the
 * selected colour and bold styling and the other label the unselected colour and regular styling.
 * A touch listener on the root view repaints on every event to preview the side under the finger.
 * Only a release that lands on a different side commits it and notifies the listener.
 */
package com.obriria.getfit.presentation.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.obriria.getfit.R
import com.obriria.getfit.utils.StringUtils

@Suppress("SpellCheckingInspection")
class SelectorFragment : Fragment() {
    enum class Type {
        LEFT,
        RIGHT
    }

    interface Listener {
        fun onSelected(type: Type)
    }

    /**
     * Called only when a touch release changes the side, not when selected(type, true) sets it
     * from code.
     */
    var listener: Listener? = null
    /**
     * Colour resource ids, resolved against the view's context each time selected() paints.
     */
    private val textColorSelected: Int = R.color.text_editor
    private val textColorUnselected: Int = R.color.text_editor_unselected

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_selector, container, false)

    companion object {
        private const val LEFT_TEXT_KEY = "LEFT_TEXT_KEY"
        private const val RIGHT_TEXT_KEY = "RIGHT_TEXT_KEY"

        // The label ids go into the arguments, so a fragment recreated by the system still has
        // them for onViewCreated.
        @JvmStatic
        fun newInstance(@StringRes leftText: Int, @StringRes rightText: Int): SelectorFragment =
            SelectorFragment().apply {
                arguments = Bundle().apply {
                    putInt(LEFT_TEXT_KEY, leftText)
                    putInt(RIGHT_TEXT_KEY, rightText)
                }
            }
    }

    /**
     * Kept on the fragment, so a side chosen before the view exists, or before it is recreated, is
     * repainted in onViewCreated.
     */
    private var selectedType: Type = Type.LEFT
    /**
     * Remembered so that onViewCreated can apply it to a newly created view.
     */
    private var isEnabled: Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments the labels keep whatever text the layout gives them.
        arguments?.let {
            requireView().findViewById<TextView>(R.id.leftView).setText(it.getInt(LEFT_TEXT_KEY))
            requireView().findViewById<TextView>(R.id.rightView).setText(it.getInt(RIGHT_TEXT_KEY))
        }
        // This must run after the labels are set, because selected() rebuilds the styled text from
        // each label's current text.
        selected(selectedType)
        view.isEnabled = isEnabled
        // Returning true consumes every event, so the listener keeps receiving the MOVE and UP
        // events of the gesture.
        view.setOnTouchListener { v, event ->
            val x = event.x
            // A touch on the right half of the view picks the right option
            val isRight = x >= v.width / 2f
            // This repaints to preview the side under the finger without changing selectedType.
            // For example, on a view 300 wide, x = 150 counts as right and x = 149.9 counts as
            // left.
            selected(if (isRight) Type.RIGHT else Type.LEFT)
            // On cancel the preview is discarded and the stored side is shown again.
            if (event.action == MotionEvent.ACTION_CANCEL) {
                selected(selectedType)
            } else if (event.action == MotionEvent.ACTION_UP) {
                val type = if (isRight) Type.RIGHT else Type.LEFT
                // Releasing on the side that is already selected only repaints and does not notify
                // the listener.
                if (selectedType != type) {
                    selectedType = type
                    listener?.onSelected(selectedType)
                }
                selected(selectedType)
            }
            true
        }
    }

    /**
     * With isSet false it only repaints. With no view it paints nothing, but isSet still stores
     * the side.
     */
    fun selected(type: Type, isSet: Boolean = false) {
        if (isSet) selectedType = type
        view?.context?.let { context ->
            when (type) {
                Type.LEFT -> {
                    requireView().findViewById<TextView>(R.id.leftView)
                        .setTextColor(ContextCompat.getColor(context, textColorSelected))
                    requireView().findViewById<TextView>(R.id.rightView)
                        .setTextColor(ContextCompat.getColor(context, textColorUnselected))
                    // The label is restyled from its plain text, so any earlier styling is
                    // replaced instead of stacked.
                    requireView().findViewById<TextView>(R.id.leftView).text =
                        StringUtils.makeAvenirBold(
                            requireView().findViewById<TextView>(R.id.leftView).text.toString(),
                            this@SelectorFragment.context, 0
                        )
                    requireView().findViewById<TextView>(R.id.rightView).text =
                        StringUtils.makeAvenirRegular(
                            requireView().findViewById<TextView>(R.id.rightView).text.toString(),
                            this@SelectorFragment.context, 0
                        )
                }

                Type.RIGHT -> {
                    requireView().findViewById<TextView>(R.id.rightView)
                        .setTextColor(ContextCompat.getColor(context, textColorSelected))
                    requireView().findViewById<TextView>(R.id.leftView)
                        .setTextColor(ContextCompat.getColor(context, textColorUnselected))
                    requireView().findViewById<TextView>(R.id.rightView).text =
                        StringUtils.makeAvenirBold(
                            requireView().findViewById<TextView>(R.id.rightView).text.toString(),
                            this@SelectorFragment.context, 0
                        )
                    requireView().findViewById<TextView>(R.id.leftView).text =
                        StringUtils.makeAvenirRegular(
                            requireView().findViewById<TextView>(R.id.leftView).text.toString(),
                            this@SelectorFragment.context, 0
                        )
                }
            }
        }
    }

    /**
     * The flag is stored as well, so a view created later starts with the same enabled state.
     */
    fun setEnabled(enabled: Boolean) {
        isEnabled = enabled
        view?.isEnabled = enabled
    }
}
