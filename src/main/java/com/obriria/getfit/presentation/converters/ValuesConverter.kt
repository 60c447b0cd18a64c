package com.obriria.getfit.presentation.converters

import com.obriria.getfit.domain.model.HeightUnit
import com.obriria.getfit.domain.model.WeightUnit
import com.obriria.getfit.utils.Converter

/**
 * Converts a value into the opposite unit of the one given. Each result is rebuilt from the
 * converter's integer and fractional parts as the text "integer.fractional" and parsed back to a
 * Double.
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
                convertedHeight = "${convertedToFeet.integer}.${convertedToFeet.fractional}".toDouble()
            }
            HeightUnit.IN -> {
                // The IN value is read as feet with a fractional part. For example, 5.5 gives 5 ft
                // and 0.5 * 12 = 6 in. Leftover inches are truncated by toInt.
                val ft = height.toInt()
                val inch = (height - ft) * 12

                val convertedToMetres = converter.feetToMetre(ft, inch.toInt())
                convertedHeight = "${convertedToMetres.integer}.${convertedToMetres.fractional}".toDouble()
            }
        }

        return convertedHeight
    }
}
