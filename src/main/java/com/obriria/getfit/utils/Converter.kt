/*
 * Converts pounds to kilograms and back, and feet-and-inches to metres and back. Each result is
 * split into an integer part and a fractional part rounded half up, and both are returned in a
 * Result.
 */
package com.obriria.getfit.utils

import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.pow

class Converter {

    private val oneLib = 0.45359237
    private val oneFeet = 0.3048
    private val oneMeter = 3.2808

    /**
     * toString pads the fractional part to digits places, so Result(1, 5) with digits 2 prints
     * 1.05.
     */
    class Result(val integer: Int, val fractional: Int) {
        internal var digits = 1

        override fun toString(): String {
            return "$integer.${fractional.toString().padStart(digits, '0')}"
        }
    }

    /**
     * The weight is rounded to one decimal before it is split, so 4.96 gives Result(5, 0).
     */
    fun libToKg(lib: Double): Result {
        val kg = Math.round(lib * oneLib * 10) / 10.0
        return Result(kg.toInt(), getResidue(kg, 1))
    }

    fun kgToLib(kg: Double): Result {
        val lib = Math.round(kg / oneLib * 10) / 10.0
        return Result(lib.toInt(), getResidue(lib, 1))
    }

    fun feetToMetre(feet: Int, inches: Int): Result {
        // Inches become fractions of a foot: 5 ft 10 in gives 5.8333 ft, about 1.778 m, so
        // Result(1, 78).
        val inc = feet + inches / 12f
        val metre = inc * (oneFeet / 1)
        return Result(metre.toInt(), getResidue(metre, 2)).apply { digits = 2 }
    }

    /**
     * Twelve rounded inches are carried into the feet: 1.82 m gives 5.9711 ft, 11.65 in rounds to
     * 12, so Result(6, 0).
     */
    fun metreToFeet(metre: Double): Result {
        val feet = metre * oneMeter
        val inches = normalization(feet)
        return if (inches == 12) Result(feet.toInt() + 1, 0) else Result(feet.toInt(), inches)
    }

    /**
     * Multiplies the fractional foot by 12, written as 120/100 times 10, and rounds half up to
     * whole inches.
     */
    private fun normalization(value: Double): Int {
        val fractionalPart = value - value.toInt()
        val res = fractionalPart * 120 / 100.0

        val result = BigDecimal(res * 10)

        return result.setScale(0, RoundingMode.HALF_UP).toInt()
    }

    /**
     * Scales the fractional part by 10^factor and rounds half up, so 1.78 with factor 2 gives 78.
     */
    private fun getResidue(value: Double, factor: Int): Int {
        val residue = BigDecimal((value - value.toInt()) * 10.0.pow(factor))

        return residue.setScale(0, RoundingMode.HALF_UP).toInt()
    }
}
