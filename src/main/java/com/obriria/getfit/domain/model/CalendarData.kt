/*
 * Labels one calendar cell; the text-only constructor makes a non-workout future day.
 */
package com.obriria.getfit.domain.model

class CalendarData(
        val text: String,
        val dateType: CalendarDateType,
        val isWorkout: Boolean
) {
    constructor(text: String) : this(text, CalendarDateType.NEXT_DAY, false)
}
