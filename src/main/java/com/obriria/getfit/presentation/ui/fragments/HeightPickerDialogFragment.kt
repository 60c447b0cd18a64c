/*
 * Shows a height picker dialog with two number pickers for the whole and fractional parts, plus a
 * third picker that switches between feet-and-inches and metres-and-centimetres. onViewCreated
 * seeds the pickers from the user's saved height and unit, or from gender-based defaults. init
 * reshapes both pickers whenever the unit type is set or changed, and switching units converts the
 * current picker values through converter before reinitializing. On submit, the chosen type and
 * raw picker values go to the registered Listener and the dialog closes.
 */
package com.obriria.getfit.presentation.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.obriria.getfit.R
import com.obriria.getfit.domain.model.Gender
import com.obriria.getfit.domain.model.HeightUnit
import com.obriria.getfit.domain.model.User
import com.shawnlin.numberpicker.NumberPicker
import java.math.BigDecimal
import java.math.RoundingMode

class HeightPickerDialogFragment : PickerDialogFragment() {

    enum class Type(val title: String, val range: Range) {
        FT_IN("ft&in", Range(3, 0, 7, 11)),
        M_SM("m&cm", Range(1, 0, 2, 99));

        companion object {
            /**
             * Returns the entry whose title matches exactly; first throws NoSuchElementException
             * when no title matches.
             */
            operator fun get(title: String) = values().first { it.title == title }
        }
    }

    // Data
    lateinit var user: User
    /**
     * init reads this for ranges and labels, so it must hold the new type before init is called.
     */
    var type = Type.FT_IN

    // Listener
    private var listener: Listener? = null

    /*
     * Init
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setTitle(R.string.height)

        // user must be assigned before the view is created, or this lateinit read fails.
        val currentHeight = user.tutorialAnswers?.height
        // Only an explicit CM unit selects metric; a null answers object or any other unit falls
        // back to feet and inches.
        type = if (user.tutorialAnswers?.heightUnit == HeightUnit.CM) Type.M_SM else Type.FT_IN

        // Both gender branches give the same whole part, 5 feet or 1 metre; only the residue
        // defaults differ by gender.
        val defaultIntegerHeight = if (
            user.tutorialAnswers?.gender == Gender.FEMALE )
            {
                if (type == Type.FT_IN) 5 else 1
            } else {
                    if (type == Type.FT_IN) 5 else 1
                }
        val defaultResidueHeight = if (
        user.tutorialAnswers?.gender == Gender.FEMALE)
            {
                if (type == Type.FT_IN) 4 else 65
            } else {
                if (type == Type.FT_IN) 8 else 75
                }
        // The fractional part is scaled to hundredths, e.g. a stored 1.75 gives 75 and 5.5 gives
        // 50; it is null when no height is saved.
        val residue = currentHeight?.let {
            (it - currentHeight.toInt()) * 100
        }

        when (type) {

            Type.FT_IN -> {
                val integerValue = currentHeight?.toInt() ?: defaultIntegerHeight
                // Hundredths of a foot times 0.12 gives inches, rounded half-up: 5.5 gives 50 ×
                // 0.12 = 6, so the pickers show 5' and 6''.
                val residueValue =
                    residue?.times(0.12)?.let { BigDecimal(it) }?.setScale(0, RoundingMode.HALF_UP)?.toInt()
                        ?: defaultResidueHeight
                init(integerValue, residueValue)
            }
            Type.M_SM -> {
                val integerValue = currentHeight?.toInt() ?: defaultIntegerHeight
                // Centimetres are the hundredths rounded half-up, so a stored 1.75 opens at 1 and
                // 75.
                val residueValue =
                    residue?.let { BigDecimal(it) }?.setScale(0, RoundingMode.HALF_UP)?.toInt()
                        ?: defaultResidueHeight
                init(integerValue, residueValue)
            }
        }

        requireView().findViewById<NumberPicker>(R.id.typeRightPicker).let { picker ->
            val displayedValues = arrayOf(Type.FT_IN.title, Type.M_SM.title)

            picker.minValue = 1
            picker.maxValue = displayedValues.size
            picker.displayedValues = displayedValues
            // Picker values 1 and 2 index displayedValues from 0, so the listener subtracts one to
            // find the title.
            picker.value = if (type == Type.FT_IN) 1 else 2

            picker.setOnValueChangedListener { _, _, newValue ->
                type = Type[displayedValues[newValue - 1]]
                when (Type[displayedValues[newValue - 1]]) {
                    Type.FT_IN -> {
                        // The centre value is zero-padded so that left 1 and centre 5 read as 1.05
                        // metres, not 1.5.
                        val residue = requireView().findViewById<NumberPicker>(R.id.centerPicker)
                            .let { if (it.value.toString().length == 1) "0${it.value}" else it.value.toString() }
                        val value =
                            "${requireView().findViewById<NumberPicker>(R.id.leftPicker).value}.$residue"
                                .toDouble()
                                .let { converter.metreToFeet(it) }
                        init(value.integer, value.fractional)
                    }
                    Type.M_SM -> {
                        // Feet and inches are passed as separate integers, and the result's
                        // integer and fractional parts feed init directly.
                        val value = converter.feetToMetre(
                            requireView().findViewById<NumberPicker>(R.id.leftPicker).value,
                            requireView().findViewById<NumberPicker>(R.id.centerPicker).value
                        )
                        init(value.integer, value.fractional)
                    }
                }
            }
        }

        requireView().findViewById<TextView>(R.id.submitTextView).setOnClickListener {
            // Raw picker values are sent without conversion; with no listener set nothing is
            // reported, but the dialog still closes.
            listener?.onSelected(
                type,
                requireView().findViewById<NumberPicker>(R.id.leftPicker).value,
                requireView().findViewById<NumberPicker>(R.id.centerPicker).value
            )
            dismiss()
        }
    }

    /*
     * Methods
     */
    internal fun init(leftValue: Int, rightValue: Int) {
        requireView().findViewById<NumberPicker>(R.id.leftPicker).let { picker ->
            picker.value = 1
            // Clearing the old labels before changing the bounds keeps a label array sized for the
            // previous type from being checked against the new range.
            picker.displayedValues = null
            picker.minValue = type.range.minInteger
            picker.maxValue = type.range.maxInteger
            // Only feet get labels, e.g. "5'"; metres show bare numbers with the dot visible
            // between the pickers.
            if (type == Type.FT_IN) picker.displayedValues = getDisplayValue(type.range.minInteger, type.range.maxInteger, "'")
            picker.value = leftValue
            requireView().findViewById<TextView>(R.id.dot).visibility =
                if (type == Type.FT_IN) View.INVISIBLE else View.VISIBLE
        }

        requireView().findViewById<NumberPicker>(R.id.centerPicker).let { picker ->
            picker.value = 1
            picker.displayedValues = null
            picker.minValue = type.range.minResidue
            picker.maxValue = type.range.maxResidue
            if (type == Type.FT_IN)

                picker.displayedValues = getDisplayValue(type.range.minResidue, type.range.maxResidue, "''")

            picker.value = rightValue
        }
    }

    private fun getDisplayValue(first: Int, last: Int, phrase: String): Array<String> {
        val list = arrayListOf<String>()
        // Adds one label per value in the inclusive range, so label index 0 matches minValue:
        // first 3 with "'" gives "3'", "4'" and so on.
        for (value in first..last) list.add("$value$phrase")
        return list.toTypedArray()
    }

    /*
     * Listener
     */
    fun setListener(callback: (type: Type, integerValue: Int, residueValue: Int) -> Unit) {
        // Wraps the lambda in a Listener, replacing any listener set earlier.
        listener = object : Listener {
            override fun onSelected(type: Type, integerValue: Int, residueValue: Int) = callback(type, integerValue, residueValue)
        }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    interface Listener {
        fun onSelected(type: Type, integerValue: Int, residueValue: Int)
    }

    /*
     * Data
     */
    data class Data(
        var height: Double?,
        var unit: HeightUnit?
    )
}
