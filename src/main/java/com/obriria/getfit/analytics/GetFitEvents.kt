/*
 * Maps each app event to a fixed event name and a parameter bundle, then passes both to the SDK's
 * analytics through a single private helper. The Context parameters are ignored, so callers may
 * pass null. Each call builds and logs its event immediately, without batching.
 */
package com.obriria.getfit.analytics

import android.content.Context
import android.os.Bundle
import com.obriria.analytics.AFAnalytics
import com.obriria.analytics.LogEventAction
import java.util.Locale

/**
 * The app's analytics events, logged through the SDK's analytics once it has started. The
 * context is not needed for that.
 */
object GetFitEvents {

    @JvmStatic fun tutorialStart(context: Context?) = log("tutorial_start")
    @JvmStatic fun chooseGender(context: Context?, gender: String?) = log("choose_gender", "gender" to gender)
    @JvmStatic fun chooseGoal(context: Context?, goal: String?) = log("choose_goal", "goal" to goal)
    @JvmStatic fun chooseLevel(context: Context?, level: String?) = log("choose_level", "level" to level)
    @JvmStatic fun tellUsAboutYourself(context: Context?) = log("tell_us_about_yourself")
    @JvmStatic fun chooseProblemArea(context: Context?) = log("choose_problem_area")
    @JvmStatic fun getMyPlan(context: Context?) = log("get_my_plan")
    /**
     * The seconds value is an Int, so it is stored as an int parameter rather than as text.
     */
    @JvmStatic fun splashShowTime(context: Context?, seconds: Int) = log("splash_show_time", "seconds" to seconds)
    @JvmStatic fun splashReachTime(context: Context?) = log("splash_reach_time")
    @JvmStatic fun mainScreenTap(context: Context?, button: String?) = log("main_screen_tap", "button" to button)
    /**
     * The from and to values name the source and target of the tap, and a null for either one just
     * leaves that key out.
     */
    @JvmStatic fun navBarTap(context: Context?, from: String?, to: String?) = log("nav_bar_tap", "from" to from, "to" to to)
    @JvmStatic fun tabActivityTap(context: Context?, tab: String?) = log("tab_activity_tap", "tab" to tab)
    @JvmStatic fun programStart(context: Context?, program: String?) = log("program_start", "program" to program)
    @JvmStatic fun programWorkoutStart(context: Context?, workout: String?, program: String?) =
        log("program_workout_start", "workout" to workout, "program" to program)
    @JvmStatic fun fastWorkoutStart(context: Context?, workout: String?, program: String?) =
        log("fast_workout_start", "workout" to workout, "program" to program)
    @JvmStatic fun programWorkoutComplete(context: Context?, day: String?, program: String?) =
        log("program_workout_complete", "day" to day, "program" to program)
    @JvmStatic fun fastWorkoutComplete(context: Context?, workout: String?, program: String?) =
        log("fast_workout_complete", "workout" to workout, "program" to program)
    @JvmStatic fun achievementUnlocked(context: Context?, achievement: String?, value: String?) =
        log("achievement_unlocked", "achievement" to achievement, "value" to value)
    @JvmStatic fun changeGoalTap(context: Context?) = log("change_goal_tap")
    @JvmStatic fun changeGoalComplete(context: Context?, from: String?, to: String?) =
        log("change_goal_complete", "from" to from, "to" to to)
    @JvmStatic fun reschedule(context: Context?) = log("reschedule")
    @JvmStatic fun calendarTap(context: Context?) = log("calendar_tap")
    @JvmStatic fun progressAddPhoto(context: Context?) = log("progress_add_photo")
    @JvmStatic fun challengesNotifyMe(context: Context?) = log("challenges_notify_me")
    @JvmStatic fun articleTap(context: Context?) = log("article_tap")

    /**
     * A program title as an event value: lower case, words joined by "_" ("Arms & Chest" gives
     * "arms_chest").
     */
    @JvmStatic
    fun getFormatProgramTitleForEvent(title: String?): String =
        (title ?: "").lowercase(Locale.US).replace(Regex("[^a-z0-9]+"), "_").trim('_')

    /**
     * Builds the bundle from the name-value pairs in the order given. A repeated key keeps its
     * last value.
     */
    private fun log(name: String, vararg params: Pair<String, Any?>) {
        val bundle = Bundle()
        // Ints go in as ints, nulls are dropped and anything else is stored as its text.
        // chooseGender with null therefore logs choose_gender with an empty bundle, and
        // splashShowTime with 3 logs the int 3 under "seconds".
        params.forEach { (key, value) ->
            when (value) {
                is Int -> bundle.putInt(key, value)
                null -> Unit
                else -> bundle.putString(key, value.toString())
            }
        }
        // The event is sent even when every parameter was null.
        AFAnalytics.log(LogEventAction(name, bundle))
    }
}
