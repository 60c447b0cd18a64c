/*
 * Dialog for picking a body weight as a whole number plus one decimal digit, in pounds or
 * kilograms. onViewCreated fills the pickers from the user's stored answers, or from a default
 * based on gender. When the unit picker changes, the current reading is converted and the pickers
 * are refilled. Submit passes the unit, whole part and digit to the listener, then dismisses the
 * dialog.
 */
package com.obriria.getfit.presentation.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.obriria.getfit.R
import com.obriria.getfit.domain.model.Gender
import com.obriria.getfit.domain.model.User
import com.obriria.getfit.domain.model.WeightUnit
import com.shawnlin.numberpicker.NumberPicker
import kotlin.math.roundToInt

class WeightPickerDialogFragment : PickerDialogFragment() {

    enum class Type(val title: String, val range: PickerDialogFragment.Range) {
        LBS("LBS", PickerDialogFragment.Range(66, 0, 441, 9)),
        KG("KG", PickerDialogFragment.Range(30, 0, 200, 9));

        companion object {
            /**
             * `first` throws if no title matches. The only caller passes titles taken from
             * typeValues, so a match is always found.
             */
            fun get(title: String) = Type.values().first { it.title == title }
        }
    }

    /**
     * Must be assigned before the view is created, or onViewCreated throws when it reads `user`.
     */
    lateinit var user: User
    private var listener: Listener? = null
    /**
     * init reads this for the picker bounds, so it is updated before every call to init.
     */
    var type: Type = Type.LBS

    interface Listener {
        fun onSelected(type: Type, integerValue: Int, residueValue: Int)
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Wraps the lambda in a Listener and replaces any listener set earlier.
     */
    fun setListener(callback: (Type, Int, Int) -> Unit) {
        listener = object : Listener {
            override fun onSelected(type: Type, integerValue: Int, residueValue: Int) {
                callback(type, integerValue, residueValue)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setTitle(R.string.weight)

        val weight: Double? = user.tutorialAnswers?.weight
        type = if (user.tutorialAnswers?.weightUnit == WeightUnit.KG) Type.KG else Type.LBS
        // Used only when no weight is stored. A null gender also takes this branch and gets 80 kg
        // or 176 lb.
        val defaultUserWeight = if (user.tutorialAnswers?.gender != Gender.FEMALE) {
            if (type == Type.KG) 80 else 176
        } else {
            if (type == Type.KG) 70 else 154
        }
        // Fractional part of the stored weight, shown as a single decimal digit
        val residueValue: Double? = weight?.minus(weight.toInt())

        when (type) {
            Type.LBS -> {
                // Example: 72.5 gives residue 0.5, shown as 5; the digit is rounded, since 72.1
                // leaves 0.0999...
                init(weight?.toInt() ?: defaultUserWeight, residueValue?.times(10)?.roundToInt() ?: 0)
            }
            // Uses the same rounding as the LBS branch.
            Type.KG -> {
                init(weight?.toInt() ?: defaultUserWeight, residueValue?.times(10)?.roundToInt() ?: 0)
            }
        }

        // Picker positions: 1 = LBS, 2 = KG
        val typeValues = arrayOf(Type.LBS.title, Type.KG.title)
        val typeRightPicker = requireView().findViewById<NumberPicker>(R.id.typeRightPicker)
        typeRightPicker.minValue = 1
        typeRightPicker.maxValue = typeValues.size
        typeRightPicker.displayedValues = typeValues
        typeRightPicker.value = if (type == Type.LBS) 1 else 2
        typeRightPicker.setOnValueChangedListener { _, _, newVal ->
            type = Type.get(typeValues[newVal - 1])
            when (type) {
                Type.LBS -> {
                    // The reading is rebuilt as text, so left 72 and center 5 become 72.5. The
                    // converted integer and fractional parts then refill the pickers.
                    val converted = converter.kgToLib(
                        "${requireView().findViewById<NumberPicker>(R.id.leftPicker).value}.${requireView().findViewById<NumberPicker>(R.id.centerPicker).value}".toDouble()
                    )
                    init(converted.integer, converted.fractional)
                }
                Type.KG -> {
                    val converted = converter.libToKg(
                        "${requireView().findViewById<NumberPicker>(R.id.leftPicker).value}.${requireView().findViewById<NumberPicker>(R.id.centerPicker).value}".toDouble()
                    )
                    init(converted.integer, converted.fractional)
                }
            }
        }

        // Reports the raw picker values; the center value is tenths, so 72 and 5 mean 72.5.
        requireView().findViewById<TextView>(R.id.submitTextView).setOnClickListener {
            listener?.onSelected(
                type,
                requireView().findViewById<NumberPicker>(R.id.leftPicker).value,
                requireView().findViewById<NumberPicker>(R.id.centerPicker).value
            )
            dismiss()
        }
    }

    /**
     * Sets each picker's bounds from the current type's range before assigning its value.
     */
    fun init(leftValue: Int, rightValue: Int) {
        requireView().findViewById<NumberPicker>(R.id.leftPicker).apply {
            minValue = type.range.minInteger
            maxValue = type.range.maxInteger
            this.value = leftValue
        }
        requireView().findViewById<NumberPicker>(R.id.centerPicker).apply {
            minValue = type.range.minResidue
            maxValue = type.range.maxResidue
            this.value = rightValue
        }
    }
}
