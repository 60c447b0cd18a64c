/*
 * Detects whether the user skipped the two most recent training days before today. It finds the
 * latest past training day, then checks that day and the one before it against the completed days
 * by date.
 */
package com.obriria.getfit.utils

import com.obriria.getfit.utils.isPastDay as isPastDayUtil
import java.util.Calendar

class TrainingDaysUtils {
    fun isMissedTwoTrainingDays(today: Calendar, trainingDays: List<Long>, completedDays: List<Long>): Boolean {
        if (trainingDays.isEmpty()) return false

        var earlierTrainingDayIndex = -1
        for (i in trainingDays.indices) {
            val date = Calendar.getInstance().apply { timeInMillis = trainingDays[i] }
            if (!isPastDayUtil(date, today)) {
                // The day before the first not-past entry is taken as the latest past day. If
                // every day is past, the index stays -1 and the result is false.
                earlierTrainingDayIndex = i - 1
                break
            }
        }
        if (earlierTrainingDayIndex == -1) return false
        var missedDaysCount = 0
        if (findDay(trainingDays[earlierTrainingDayIndex], completedDays) == null) {
            missedDaysCount++
            if (earlierTrainingDayIndex - 1 >= 0 && findDay(trainingDays[earlierTrainingDayIndex - 1], completedDays) == null) {
                missedDaysCount++
            }
        }
        return missedDaysCount == 2
    }

    fun isPastDay(calendar: Calendar, today: Calendar): Boolean {
        return isPastDayUtil(calendar, today)
    }

    fun findDay(findDay: Long?, days: List<Long>): Long? {
        for (day: Long in days) {
            val dayCalendar = Calendar.getInstance().apply { timeInMillis = day }
            val calendar = Calendar.getInstance().apply { timeInMillis = findDay!! }

            if (equalsDate(dayCalendar, calendar)) {
                return day
            }
        }
        return null
    }
}
