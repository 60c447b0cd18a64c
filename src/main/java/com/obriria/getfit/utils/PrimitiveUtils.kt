/*
 * Unit-conversion, calendar-comparison and number or text formatting extensions.
 */
package com.obriria.getfit.utils

import android.content.res.Resources
import android.util.TypedValue
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Treats the value as dp units and returns pixels for the given resources, truncated to Int.
 */
fun Int.toDp(resources: Resources) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), resources.displayMetrics).toInt()

fun Float.toDp(resources: Resources) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, resources.displayMetrics)

fun Float.toSp(resources: Resources) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, resources.displayMetrics)


val Int.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Checks for the same calendar date; a null argument gives false.
 */
fun Calendar.equalsDate(first: Calendar?): Boolean {
    if (first == null) return false
    val year = this.get(Calendar.YEAR) == first.get(Calendar.YEAR)
    val month = this.get(Calendar.MONTH) == first.get(Calendar.MONTH)
    val day = this.get(Calendar.DAY_OF_YEAR) == first.get(Calendar.DAY_OF_YEAR)
    val month_of_day = this.get(Calendar.DAY_OF_MONTH) == first.get(Calendar.DAY_OF_MONTH)
    return year && month && day && month_of_day
}

fun Calendar.isPastDay(today: Calendar = Calendar.getInstance()): Boolean {
    // True when today's year is later, or when it is the same or later year with a larger day of
    // year.
    return today.get(Calendar.YEAR) >= get(Calendar.YEAR) && today.get(Calendar.DAY_OF_YEAR) > get(Calendar.DAY_OF_YEAR) || today.get(Calendar.YEAR) > get(Calendar.YEAR)
}

fun Calendar.print(): String {
    return SimpleDateFormat("HH:mm dd/MMMM/yyyy").format(timeInMillis)
}

fun Int.spanFormat(): String {
    var result = ""
    // Walks the digits from the right and adds a space after every third one except the last, so
    // 1234567 becomes "1 234 567".
    toString().reversed().forEachIndexed { index, c ->
        result += c
        if ((index + 1) % 3 == 0 && this.toString().length - 1 != index)
            result += " "
    }
    return result.reversed()
}

fun Int.roundFormat(): String {
    // Exact thousands print as whole k, so 5000 gives "5k"; other values round to one decimal, so
    // 1250 gives Math.round(12.5) = 13, printed as "1.3k".
    return when {
        this < 1000 -> this.toString()
        this % 1000 == 0 -> {
            val result = (this * 0.001).toInt().toString()
            "${result}k"
        }
        else -> "${Math.round(this / 100.0) / 10.0}k"
    }
}

fun String.formattingSpaces(): String {
    var result = ""
    val trimText = trim()
    for (i in 0 until trimText.length) {
        // A space is kept only when the next char is not a space, so runs of spaces collapse to
        // one; after trimming, the last char is never a space, so i + 1 is never read.
        if (trimText[i] != ' ' || trimText[i + 1] != ' ')
            result += trimText[i]
    }
    return result.toString()
}
