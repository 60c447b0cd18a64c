/*
 * Provides a reusable next button whose root CardView shows a label, an enabled or greyed color
 * and an optional progress bar. Each setter stores its value in a field and touches the view only
 * if the view exists. onViewCreated then replays the stored elevation, margins, enabled state,
 * height and text size, so these setters may be called before or after the view is created. Clicks
 * on the root go to one Listener, and the label comes from a string resource id passed through
 * newInstance's arguments.
 */
package com.obriria.getfit.presentation.ui.fragments

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.obriria.getfit.R
import com.obriria.getfit.utils.toDp

class NextButtonFragment : Fragment() {

    /**
     * Kept so onViewCreated can apply a state requested before the view existed; the default false
     * makes a new button start disabled.
     */
    private var isEnabled = false
    private var listener: Listener? = null
    private var cardElevation: Float? = null
    private var textSize: Float? = null
    private var marginParams: MarginParams? = null
    private var height: Int? = null


    var text = ""
        set(value) {
            field = value
            // Changes the label only when the view exists; a value set earlier is replaced in
            // onViewCreated by the argument text.
            view?.findViewById<AppCompatTextView>(R.id.buttonTextView)
                ?.text = value
        }

    fun setOnClickListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Wraps the lambda in a Listener, replacing any listener set earlier, since only one is held.
     */
    fun setOnClickListener(callback: () -> Unit){
        listener = object: Listener{
            override fun onNextClick() {
                callback()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_next_button, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        cardElevation?.let { setElevation(it) }
        marginParams?.let { setMargin(it) }
        setEnabled(isEnabled)
        // The whole root is the click target, and the listener is read at click time, so assigning
        // it later still works.
        view.setOnClickListener {
            listener?.onNextClick()
        }
        // Falls back to the default string when there are no arguments, e.g. a fragment built with
        // the constructor instead of newInstance.
        val text = getString(arguments?.getInt(BUTTON_TEXT_KEY, defaultText) ?: defaultText)
        this.text = text
        requireView().findViewById<AppCompatTextView>(R.id.buttonTextView)
            .text = text
        height?.let { setHeight(it) }
        textSize?.let { setTextSize(it) }
    }

    fun setEnabled(isEnabled: Boolean){
        this.isEnabled = isEnabled
        view?.let {
            val color = if (isEnabled) R.color.turquoise else R.color.unselected_next_button
            it.isEnabled = isEnabled
            // Requires the layout root to be a CardView; the cast throws otherwise.
            it as CardView
            it.setCardBackgroundColor(ContextCompat.getColor(it.context,color))
        }
    }

    fun setDownloading(isDownloading: Boolean){
        // The button is not clickable while a download is running
        this.isEnabled = !isDownloading
        view?.let {
            val color = if (!isDownloading) R.color.turquoise else R.color.unselected_next_button
            it.isEnabled = isEnabled
            it as CardView
            it.setCardBackgroundColor(ContextCompat.getColor(it.context,color))
        }
        // Needs a live view, so calling this before onCreateView or after the view is destroyed
        // throws IllegalStateException.
        requireView().findViewById<ProgressBar>(R.id.progressBar2)
            .isVisible = isDownloading
    }

    fun setMargin(params: MarginParams) {
        marginParams = params
        (view?.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.marginStart = toDp(params.startDp, resources)
            it.topMargin = toDp(params.topDp, resources)
            it.marginEnd = toDp(params.endDp, resources)
            it.bottomMargin = toDp(params.bottomDp, resources)
            view?.requestLayout()
        }
    }

    fun setElevation(elevationDp: Float) {
        this.cardElevation = elevationDp
        view?.let {
            it as CardView
            it.cardElevation = toDp(elevationDp, it.resources)
        }
    }

    fun setHeight(heightDp: Int) {
        this.height = heightDp
        view?.let {
            // Assigning layoutParams again makes the view lay itself out with the new height.
            it.layoutParams = it.layoutParams.apply {
                height = toDp(heightDp, resources)
            }
        }
    }

    fun setTextSize(textSizeSp: Float) {
        this.textSize = textSizeSp
        view?.let {
            (it.findViewById<AppCompatTextView>(R.id.buttonTextView))?.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp)
        }
    }

    companion object {
        private const val BUTTON_TEXT_KEY = "BUTTON_TEXT_KEY"
        /**
         * Serves as both the newInstance default and the fallback in onViewCreated.
         */
        private val defaultText = R.string._continue

        @JvmStatic
        fun newInstance(
            resButtonText: Int = defaultText
        ) = NextButtonFragment().apply {
            // Keeping the resource id in arguments lets the label survive when the system
            // recreates the fragment.
            arguments = Bundle().apply {
                putInt(BUTTON_TEXT_KEY, resButtonText)
            }
        }
    }


    interface Listener {
        fun onNextClick()
    }

    /**
     * All four values are dp amounts and go through toDp when applied.
     */
    data class MarginParams(
        val startDp: Int,
        val topDp: Int,
        val endDp: Int,
        val bottomDp: Int
    )
}
