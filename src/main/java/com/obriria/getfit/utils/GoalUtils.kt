/*
 * Records workout completions in the activity history. For day achievements it also shows a
 * notification and sends an analytics event. completedDayAchieve picks an intro, final or
 * numbered-day title by comparing the given date with the program's first and last training-day
 * timestamps. It then copies the totals into an achievement and saves it through the repository
 * before notifying. completedDay saves a plain completion entry showing the percentage of the plan
 * done, and isCompletedWorkoutFreeDay checks a free day against today.
 */
package com.obriria.getfit.utils

import android.content.Context
import com.obriria.getfit.R
import com.obriria.getfit.analytics.GetFitEvents
import com.obriria.getfit.domain.model.AchievementData
import com.obriria.getfit.domain.model.ActivitySubtitleItem
import com.obriria.getfit.domain.model.FreeDay
import com.obriria.getfit.domain.model.Gender
import com.obriria.getfit.domain.model.Program
import com.obriria.getfit.domain.model.ProgramType
import com.obriria.getfit.domain.model.TotalProgress
import com.obriria.getfit.domain.repository.ActivityHistoryRepository
import com.obriria.getfit.presentation.ui.fragments.NotificationManager
import java.util.Calendar

object GoalUtils {

    @JvmStatic
    fun completedDayAchieve(
        context: Context,
        program: Program,
        repository: ActivityHistoryRepository,
        data: TotalProgress,
        gender: Gender,
        calendar: Calendar
    ) {
        val achievementData = AchievementData()
        val title = if (program.programType == ProgramType.PERSONAL) {
            context.getString(R.string.personal_program)
        } else {
            program.title
        }
        // An empty trainingDays list falls back to epoch 0, so the date check is then false unless
        // calendar falls on that date.
        val firstDay = Calendar.getInstance().apply {
            timeInMillis = program.trainingDays.firstOrNull() ?: 0
        }
        val isFirstDay = calendar.equalsDate(firstDay)
        val lastDay = Calendar.getInstance().apply {
            timeInMillis = program.trainingDays.lastOrNull() ?: 0
        }
        val isLastDay = calendar.equalsDate(lastDay)
        // The intro case is tested first, so with programDays 1 a date that is both the first and
        // last training day gets the intro title.
        achievementData.title = when {
            data.programDays == 1 && isFirstDay -> context.getString(R.string.intro_day_of_name_completed, title)
            isLastDay -> context.getString(R.string.all_days_name_completed)
            else -> context.getString(R.string.day_n_name_completed, data.programDays, title)
        }
        achievementData.calories = data.calories
        achievementData.seconds = data.seconds
        achievementData.exercises = data.exercises
        repository.completedAchievement(gender, context.getString(R.string.day_achievement_unlocked), achievementData, 6, calendar)
        NotificationManager.showAchievementCompleted(context)
        GetFitEvents.achievementUnlocked(
            context, title,
            when {
                // These labels follow the same branches as the title above, so the event matches
                // the saved achievement.
                data.programDays == 1 && isFirstDay -> "intro"
                isLastDay -> "all"
                else -> data.programDays.toString()
            }
        )
    }

    @JvmStatic
    fun completedDay(context: Context, program: Program, dayNumber: Int, maxDays: Int, repository: ActivityHistoryRepository, calendar : Calendar = Calendar.getInstance()) {
        val title = when {
            // dayNumber is zero-based, so dayNumber 0 is shown as the intro day and dayNumber 2 as
            // day 3.
            program.programType == ProgramType.PERSONAL && dayNumber + 1 == 1 -> context.getString(R.string.daily_intro_day_completed)
            program.programType == ProgramType.PERSONAL -> context.getString(R.string.daily_n_completed, dayNumber + 1)
            program.programType != ProgramType.PERSONAL && dayNumber + 1 == 1 -> context.getString(R.string.daily_intro_day_completed_of_program, program.title)
            else -> context.getString(R.string.daily_n_completed_of_program, dayNumber + 1, program.title)
        }
        val result = mutableListOf<ActivitySubtitleItem>()
        // Integer division truncates: dayNumber 2 with maxDays 7 gives 300 / 7 = 42, stored as
        // "42%"; maxDays 0 throws ArithmeticException.
        val pointsCompleted = ((((dayNumber + 1) * 100) / maxDays))
        result.add(ActivitySubtitleItem(context.getString(R.string.plan_completed), "$pointsCompleted%"))
        repository.addCompleted(title, result, calendar)
    }

    fun isCompletedWorkoutFreeDay(freeDay: FreeDay?, today: Calendar = Calendar.getInstance()): Boolean {
        val completedDay = Calendar.getInstance()
        // Only a free day at position 1 counts; a null freeDay or any other position returns
        // false.
        freeDay?.takeIf { it.position == 1 }?.let {
            completedDay.timeInMillis = it.time
            return completedDay.equalsDate(today)
        }
        return false
    }

}
