package com.obriria.getfit.utils

import java.util.Calendar
import java.util.Date

object DaysUtils {

    @JvmStatic
    fun getTrainingDayNumber(trainingDays: List<Long>): Int {
        return getTrainingDayNumber(Calendar.getInstance(), trainingDays)
    }

    /**
     * Если в данный день тренировка не назначена, возвращает -1 (0 для пустого списка),
     * если не запланирована и после дня завершения тренировок, тогда возвращает -2,
     * если день тренировки, передается его номер
     * @deprecated не использовать, потому что зануляет внешний календарь
     * использовать getTrainingDayNumberV2
     *
     * @see DaysUtils.getTrainingDayNumberV2
     */
    @Deprecated(message = "не использовать потому что зануляется внешний календарь")
    @JvmStatic
    fun getTrainingDayNumber(today: Calendar, trainingDays: List<Long>): Int {
        // 0 for an empty list, which the caller cannot tell apart from a match on the first day.
        var number = if (trainingDays.isEmpty()) 0 else -1

        // Zeroes the time of the caller's Calendar, so the caller's object is changed after this
        // call.
        today[Calendar.HOUR_OF_DAY] = 0
        today[Calendar.MINUTE] = 0
        today[Calendar.SECOND] = 0
        today[Calendar.MILLISECOND] = 0

        // Setting the time from its own millis makes the Calendar recompute all fields after the
        // direct field writes.
        today.time = Date(today.timeInMillis)

        for (i in trainingDays.indices) {
            val date = Calendar.getInstance()
            val time = trainingDays[i]
            date.timeInMillis = time

            // The first matching entry wins, so for duplicate days the lower index is returned.
            if (equalsDate(date, today)) {
                number = i
                break
            } else if (i == trainingDays.size - 1) {
                // Only the last entry is checked, so -2 assumes the list is in ascending order;
                // past days that lie between entries stay -1.
                if (today.timeInMillis > time) {
                    number = -2
                }
                break
            }
        }

        return number
    }

    /**
     * Если в данный день тренировка не назначена, возвращает -1 (0 для пустого списка),
     * если не запланирована и после дня завершения тренировок, тогда возвращает -2,
     * если день тренировки, передается его номер
     */
    @JvmStatic
    fun getTrainingDayNumberV2(today: Calendar, trainingDays: List<Long>): Int {
        var number = if (trainingDays.isEmpty()) 0 else -1

        for(i in trainingDays.indices) {
            val date = Calendar.getInstance()
            val time = trainingDays[i]
            date.timeInMillis = time

            if (equalsDate(date, today)) {
                number = i
                break
            } else if (i == trainingDays.size - 1) {
                // Unlike the deprecated version, today keeps its time of day here, so this
                // compares the caller's full timestamp.
                if (today.timeInMillis > time) {
                    number = -2
                }
                break
            }
        }

        return number
    }
}
