/*
 * Alarm repeat modes: once exactly, daily, or every seven days.
 */
package com.obriria.getfit.utils.notifications

enum class RepeatType {
    NONE, DAY, WEEKLY;
}
