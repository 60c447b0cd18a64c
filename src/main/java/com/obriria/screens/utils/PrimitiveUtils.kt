/*
 * Small extension helpers that convert units to pixels, compare and print calendars, and format
 * counts and spacing in strings.
 */
package com.obriria.screens.utils

import android.content.res.Resources
import android.util.TypedValue
import java.text.SimpleDateFormat
import java.util.Calendar

fun Float.toDp(resources: Resources) = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    this,
    resources.displayMetrics
)

fun Float.toSp(resources: Resources) = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_SP,
    this,
    resources.displayMetrics
)

/**
 * Converts to pixels and truncates the fraction toward zero.
 */
fun Int.toDp(resources: Resources) = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    this.toFloat(),
    resources.displayMetrics
).toInt()

/**
 * Compares the year, month and day fields as each calendar reports them. A null argument gives
 * false.
 */
fun Calendar.equalsDate(first: Calendar?): Boolean = first != null
        && first.get(Calendar.YEAR) == this.get(Calendar.YEAR)
        && first.get(Calendar.MONTH) == this.get(Calendar.MONTH)
        && first.get(Calendar.DAY_OF_YEAR) == this.get(Calendar.DAY_OF_YEAR)
        && first.get(Calendar.DAY_OF_MONTH) == this.get(Calendar.DAY_OF_MONTH)

/**
 * True when this day falls in an earlier year than today, or in a year no later than today's with
 * a smaller day-of-year. The time of day is ignored.
 */
fun Calendar.isPastDay(
    today: Calendar = Calendar.getInstance()
) = (this.get(Calendar.YEAR) <= today.get(Calendar.YEAR)
        && this.get(Calendar.DAY_OF_YEAR) < today.get(Calendar.DAY_OF_YEAR))
        || (this.get(Calendar.YEAR) < today.get(Calendar.YEAR))

/**
 * SimpleDateFormat uses the default locale, so the full month name is written in that language.
 */
fun Calendar.print(): String = SimpleDateFormat("HH:mm dd/MMMM/yyyy")
    .format(timeInMillis)

/**
 * Groups the digits by three from the right, separated by spaces.
 */
fun Int.spanFormat(): String {
    val digits = this.toString()
    var reversedResult = ""
    var groupCount = 0
    for (i in digits.length - 1 downTo 0) {
        groupCount++
        reversedResult += digits[i]
        // For 1234567, digits are appended right to left as "765 432 1" and then reversed to "1
        // 234 567". The i != 0 check prevents a space before the first digit.
        if (groupCount == 3 && i != 0) {
            reversedResult += " "
            groupCount = 0
        }
    }
    return reversedResult.reversed()
}

fun Int.roundFormat(): String {
    if (this >= 1000 && this % 1000 == 0) return (this * .001).toInt()
        .toString() + "k"
    // 1250 rounds to 13 tenths and gives "1.3k". 1999 gives "2.0k" because the Double keeps its
    // ".0".
    if (this >= 1000 && this % 1000 != 0) return (Math.round(this / 100.0) / 10.0).toString() + "k"
    return this.toString()
}

fun String.formattingSpaces(): String {
    val trimmed = this.trim()
    var withoutSpaces = ""
    var currentChar: Char
    for (i in trimmed.indices) {
        currentChar = trimmed[i]
        // a trimmed string never ends with a space, so the next index is only read when it exists
        if (currentChar != ' ' || trimmed[i + 1] != ' ') {
            // Only the last space of each run is kept, so "a   b" becomes "a b".
            withoutSpaces += currentChar
        }
    }
    return withoutSpaces
}
