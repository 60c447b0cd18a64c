/*
 * Tells whether a calendar date lies before, on or after today.
 */
package com.obriria.getfit.domain.model

enum class CalendarDateType {
    PAST_DAY,
    TODAY,
    NEXT_DAY
}
