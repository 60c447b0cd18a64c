/*
 * A bottom sheet that picks an age from 10 to 99. It starts at age, which a caller can set before
 * showing it. Submit hands the picked value to the listener and closes the sheet; cancel only
 * closes it. The lambda overload of setListener wraps the callback in a Listener.
 */
package com.obriria.getfit.presentation.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obriria.getfit.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.shawnlin.numberpicker.NumberPicker

class AgePickerDialogFragment : BottomSheetDialogFragment() {
    private var listener: Listener? = null
    /**
     * This value is read only when the view is created, so changing it later does not move the
     * picker.
     */
    var age = 28

    interface Listener {
        fun onSelected(age: Int)
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setListener(callback: (age: Int) -> Unit) {
        listener = object : Listener {
            override fun onSelected(age: Int) {
                callback(age)
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The theme is applied to the inflater's context before inflating, so the layout uses it.
        inflater.context.setTheme(R.style.FullScreenDialog)
        return inflater.inflate(R.layout.bottom_age_picker, container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<NumberPicker>(R.id.agePicker).apply {
            minValue = 10
            maxValue = 99
            value = age
        }
        requireView().findViewById<TextView>(R.id.submitTextView).setOnClickListener {
            // Reports the picker's value at tap time without updating age. With no listener set,
            // nothing is reported but the sheet still closes.
            listener?.onSelected(requireView().findViewById<NumberPicker>(R.id.agePicker).value)
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.cancelTextView).setOnClickListener {
            dismiss()
        }
    }
}
