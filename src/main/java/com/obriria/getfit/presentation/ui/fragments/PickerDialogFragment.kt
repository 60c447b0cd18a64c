/*
 * Base bottom-sheet fragment for pickers: it inflates the shared bottom_picker layout under a
 * full-screen theme and lets subclasses set the title and cancel action.
 */
package com.obriria.getfit.presentation.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obriria.getfit.R
import com.obriria.getfit.utils.Converter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class PickerDialogFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The theme is set on the inflater's context before inflating, so the layout resolves its
        // attributes against it.
        inflater.context.setTheme(R.style.FullScreenDialog)
        return inflater.inflate(R.layout.bottom_picker, container, false)!!
    }


    /**
     * Needs the view to exist, so call it from onViewCreated or later, since requireView throws
     * otherwise. It also makes the cancel text dismiss the sheet.
     */
    protected fun setTitle(textRes: Int) {
        requireView().findViewById<TextView>(R.id.weightTextView).setText(textRes)
        requireView().findViewById<TextView>(R.id.cancelTextView).setOnClickListener {
            dismiss()
        }
    }

    class Range(
            val minInteger: Int,
            val minResidue: Int,
            val maxInteger: Int,
            val maxResidue: Int
    )

    val converter = Converter()
}
