/*
 * Decides when to show progress achievements. Calorie and minute totals are mapped to the highest
 * level reached and compared with the last one shown. Completed-day and workout counts trigger
 * only on exact milestone values.
 */
package com.obriria.getfit.utils

import java.util.Calendar

class TotalProgressUtils {
    companion object {

        fun checkCaloriesProgress(calories: Int, achievementCalories: Int): Result {
            val levels = listOf(50000, 30000, 20000, 15000, 10000, 8000, 5000, 3000, 2000, 1000)
            // Levels are in descending order, so the first one met is the highest reached: 12000
            // calories gives 10000, and anything under 1000 gives 0.
            val longestAchieved = levels.firstOrNull { calories >= it } ?: 0
            val isNeedShowAchievement = longestAchieved > achievementCalories
            return Result(isNeedShowAchievement, longestAchieved)
        }

        fun checkTimesProgress(seconds: Int, achievementMinutes: Int): Result {
            val minutes = TimeUtils.convertToMinutes(seconds)
            val goals = listOf(5000, 3000, 2000, 1500, 1000, 800, 500, 300, 200, 100)
            val longestAchieved = goals.firstOrNull { minutes >= it } ?: 0
            val isNeedShowAchievement = longestAchieved > achievementMinutes
            return Result(isNeedShowAchievement, longestAchieved)
        }

        fun checkCompletedDays(countCompletedDays: Int, trainingDays: List<Long>, calendar: Calendar): Boolean {
            // The last goal is the number of planned training days, so finishing every planned day
            // also counts.
            val goals = listOf(5, 10, 15, 20, trainingDays.size)

            // A first completed day counts when equalsDate matches it with the first training day.
            // With no training days, time 0 is used instead.
            if (countCompletedDays == 1) {
                val firstWorkout = Calendar.getInstance().apply { timeInMillis = trainingDays.firstOrNull() ?: 0L }
                if (equalsDate(calendar, firstWorkout)) {
                    return true
                }
            }
            return goals.any { it == countCompletedDays }
        }

        fun checkWorkoutProgress(workouts: Int): Boolean {
            val goals = listOf(5, 10, 20, 50, 100)
            return goals.any { it == workouts }
        }
    }

    class Result(val isShow: Boolean, val newData: Int)
}
