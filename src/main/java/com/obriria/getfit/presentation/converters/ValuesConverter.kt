package com.obriria.getfit.presentation.converters

import com.obriria.getfit.domain.model.HeightUnit
import com.obriria.getfit.domain.model.WeightUnit
import com.obriria.getfit.utils.Converter

/**
 * Converts a value into the opposite unit of the one given. A weight is rebuilt from the
 * converter's integer and fractional parts as the text "integer.fractional" and parsed back to a
 * Double; a height as feet plus inches / 12 or metres plus centimetres / 100.
 */
object ValuesConverter {

    @JvmStatic
    fun convertWeight(weight: Double, unit: WeightUnit): Double {
        val converter = Converter()
        var convertedWeight = 0.0
        // A KG input yields pounds and an LB input yields kilograms, so callers pass the unit the
        // value is currently in.
        when (unit) {
            WeightUnit.KG -> {
                val convertedToLib = converter.kgToLib(weight)
                convertedWeight = "${convertedToLib.integer}.${convertedToLib.fractional}".toDouble()
            }
            WeightUnit.LB -> {
                val convertedToKg = converter.libToKg(weight)
                convertedWeight = "${convertedToKg.integer}.${convertedToKg.fractional}".toDouble()
            }
        }

        return convertedWeight
    }

    @JvmStatic
    fun convertHeight(height: Double, unit: HeightUnit): Double {
        val converter = Converter()
        var convertedHeight = 0.0
        when (unit) {
            HeightUnit.CM -> {
                val convertedToFeet = converter.metreToFeet(height)
                convertedHeight = convertedToFeet.integer + convertedToFeet.fractional / 12.0
            }
            HeightUnit.IN -> {
                // The IN value is read as feet with a fractional part. For example, 5.5 gives 5 ft
                // and 0.5 * 12 = 6 in. Inches are rounded, so 5.83 (5 ft 10 in) gives 10 in.
                val ft = height.toInt()
                val inch = (height - ft) * 12

                val convertedToMetres = converter.feetToMetre(ft, Math.round(inch).toInt())
                convertedHeight = convertedToMetres.integer + convertedToMetres.fractional / 100.0
            }
        }

        return convertedHeight
    }
}
