/*
 * Schedules reminder alarms and, when they fire, decides whether to post a motivational
 * notification. registrNotify works out a trigger time for each NotificationType and passes it,
 * with the program id and a repeat mode, to NotificationReceiver.setAlarm. When an alarm fires,
 * the receiver calls onReceive with the same type and id. onReceive reads the active program, the
 * user's tutorial answers and shared preferences at that moment, so each notice is posted only if
 * its own condition holds when the alarm goes off. Message text is picked at random from a list
 * kept for each type.
 */
package com.obriria.getfit.utils.notifications

import android.content.Context
import com.obriria.getfit.GetFitApplication
import com.obriria.getfit.R
import com.obriria.getfit.domain.model.DailyGoal
import com.obriria.getfit.domain.model.GoalType
import com.obriria.getfit.domain.model.Program
import com.obriria.getfit.storage.ProgramRepositoryImpl
import com.obriria.getfit.storage.UserRepositoryImpl
import com.obriria.getfit.utils.DaysUtils
import com.obriria.getfit.utils.equalsDate
import java.util.Calendar
import kotlin.random.Random

object NotificationManager {

    @JvmStatic
    fun registrNotify(context: Context, type: NotificationType, program: Program?) {
        val curTime = Calendar.getInstance()
        // Only the hour and minute are overwritten below, so the seconds and milliseconds stay
        // those of the moment of the call.
        val timeRegistration = Calendar.getInstance()
        when (type) {
            NotificationType.NOT_SHOWING_MAIN_SCREEN -> {
                timeRegistration.set(Calendar.HOUR_OF_DAY, 18)
                timeRegistration.set(Calendar.MINUTE, 45)
                // If 18:45 has already passed today, the alarm starts tomorrow. For example, a
                // call at 20:00 first fires at 18:45 the next day, then repeats daily.
                if (curTime.after(timeRegistration)) {
                    timeRegistration.add(Calendar.DAY_OF_YEAR, 1)
                }
                NotificationReceiver.setAlarm(context, timeRegistration, type, program?.id, RepeatType.DAY)
            }
            NotificationType.NOT_STARTING_WORKOUT -> {
                // Fires once, two days later at 11:05. For example, a call on Monday at 15:00
                // fires on Wednesday at 11:05.
                timeRegistration.add(Calendar.DAY_OF_YEAR, 2)
                timeRegistration.set(Calendar.HOUR_OF_DAY, 11)
                timeRegistration.set(Calendar.MINUTE, 5)
                NotificationReceiver.setAlarm(context, timeRegistration, type, program?.id, RepeatType.NONE)
            }
            NotificationType.COMPLETED_FAST_WORKOUT -> {
                timeRegistration.add(Calendar.DAY_OF_YEAR, 2)
                timeRegistration.set(Calendar.HOUR_OF_DAY, 11)
                timeRegistration.set(Calendar.MINUTE, 5)
                // The two alarms share the request code type.code, but actionId "2" and "7" give
                // them different actions. Because of that, the second setAlarm does not replace
                // the first.
                NotificationReceiver.setAlarm(context, timeRegistration, type, program?.id, RepeatType.NONE, "2")
                // This builds on the calendar that was already moved two days ahead, so the weekly
                // repeats start nine days after registration, at 11:05.
                timeRegistration.add(Calendar.DAY_OF_YEAR, 7)
                NotificationReceiver.setAlarm(context, timeRegistration, type, program?.id, RepeatType.WEEKLY, "7")
            }
            NotificationType.NOT_COMPLETED_INTRO_DAY -> {
                // Both bounds are today's date with the current minute kept: parseFromDate is at
                // 22 h and parseToDate is at 6 h.
                val parseFromDate = Calendar.getInstance()
                parseFromDate.set(Calendar.HOUR_OF_DAY, 22)
                val parseToDate = Calendar.getInstance()
                parseToDate.set(Calendar.HOUR_OF_DAY, 6)
                timeRegistration.add(Calendar.HOUR_OF_DAY, 2)

                // Before 06:xx, the reminder goes at 08:00 the same morning. For example, a call
                // at 02:30 fires at 08:00.
                if (curTime.before(parseToDate)) {
                    timeRegistration.set(Calendar.HOUR_OF_DAY, 8)
                    timeRegistration.set(Calendar.MINUTE, 0)
                    NotificationReceiver.setAlarm(context, timeRegistration, type, program?.id, RepeatType.NONE)
                } else if (timeRegistration.before(parseFromDate)) {
                    NotificationReceiver.setAlarm(context, timeRegistration, type, program?.id, RepeatType.NONE)
                }
            }
            NotificationType.MISSING_TWO_TRAINING_DAYS -> {
                timeRegistration.set(Calendar.HOUR_OF_DAY, 10)
                timeRegistration.set(Calendar.MINUTE, 5)
                // Same roll-forward as NOT_SHOWING_MAIN_SCREEN, with a daily repeat at 10:05.
                if (curTime.after(timeRegistration)) {
                    timeRegistration.add(Calendar.DAY_OF_YEAR, 1)
                }
                NotificationReceiver.setAlarm(context, timeRegistration, type, program?.id, RepeatType.DAY)
            }
            NotificationType.TODAY_IS_WORKOUT -> {
                timeRegistration.set(Calendar.HOUR_OF_DAY, 9)
                timeRegistration.set(Calendar.MINUTE, 15)
                // Daily at 09:15, starting tomorrow if that time has passed.
                if (curTime.after(timeRegistration)) {
                    timeRegistration.add(Calendar.DAY_OF_YEAR, 1)
                }
                NotificationReceiver.setAlarm(context, timeRegistration, type, program?.id, RepeatType.DAY)
            }
        }
    }

    @JvmStatic
    fun onReceive(context: Context, type: NotificationType, program_id: String?) {
        val notification = Notification(context)
        var body: String? = null
        val preferencesManager = (context.applicationContext as GetFitApplication).sharedPreferencesManager

        val programRepository = ProgramRepositoryImpl()
        // This is read when the alarm fires and may be null; several branches below use it without
        // a null check.
        val program = programRepository.activeProgram
        when (type) {
            NotificationType.NOT_SHOWING_MAIN_SCREEN -> {
                val bodies = arrayListOf<String>()
                bodies.add("Train only 10 mins a day, get fit in just 4 weeks \uD83E\uDD2B")
                bodies.add("It’s time to go and get your dream body! >>")
                bodies.add("Your personal workout plan is ready waiting for you. \uD83D\uDD25Go check it out!")
                bodies.add("Learn how to get your dream body! Start transformation now!")
                bodies.add("Your training program is ready to get you shredded!✨")
                bodies.add("Kick off your body transformation in 6-minute workout. Start now!")
                bodies.add("Kick off your training season now!\uD83D\uDCAA Keep moving forward!")

                val user = UserRepositoryImpl()
                // A goal-specific text is added as one more candidate only for the four listed
                // goals. With TO_LOSE_WEIGHT there are eight candidates, so the weight-loss text
                // is picked one time in eight.
                when (user.getTutorialAnswersForUser()?.goalType) {
                    GoalType.TO_LOSE_WEIGHT -> body =
                        "You’ve started your [PLACEHOLDER]. \uD83E\uDD29 Continue it now!".replace("[PLACEHOLDER]", "weight loss")
                    GoalType.TO_STAY_IN_SHAPE -> body =
                        "You’ve started your [PLACEHOLDER]. \uD83E\uDD29 Continue it now!".replace("[PLACEHOLDER]", "healthy journey")
                    GoalType.TO_GAIN_MUSCLES, GoalType.TO_GET_STRONG_CURVY -> body =
                        "You’ve started your [PLACEHOLDER]. \uD83E\uDD29 Continue it now!".replace("[PLACEHOLDER]", "strength building")
                    else -> {}
                }
                body?.let { bodies.add(it) }
                // The upper bound is exclusive, so any index from 0 to size - 1 can be drawn.
                body = bodies[Random.nextInt(0, bodies.size)]

                // The notice is posted only while the tutorial is not complete.
                if (!preferencesManager.isTutorialComplete()) {
                    notification.createNotification(body!!, R.drawable.ic_notification)
                }
            }
            NotificationType.NOT_STARTING_WORKOUT -> {
                if (!preferencesManager.isStartAnyWorkouts()) {
                    notification.createNotification("Psst, Fitness doesn't work unless you do. Start working out today!", R.drawable.ic_notification)
                }
            }
            NotificationType.COMPLETED_FAST_WORKOUT -> {
                // This notice is posted only when there is no active program at fire time.
                if (program == null) {
                    notification.createNotification("83% of GetFitters hit their goals faster sticking to the workout routine!", R.drawable.ic_notification)
                }
            }
            NotificationType.NOT_COMPLETED_INTRO_DAY -> {
                // body is still null here. With no active program, the left side is null and
                // cannot equal the non-null id that setAlarm stores. So the check passes only when
                // the alarm was set for the program that is active now.
                if ((program?.id ?: body) == program_id) {
                    // A negative day number skips the notice; otherwise it indexes program.days.
                    val trainingDay = DaysUtils.getTrainingDayNumber(program!!.trainingDays ?: emptyList())
                    if (trainingDay >= 0) {
                        // This is true while at least one goal of that day is still OPEN, that is,
                        // while the day is unfinished; that is when the reminder is posted.
                        val completedTrainingDay = program.days[trainingDay].dailyGoals.any { it.status == DailyGoal.Status.OPEN }
                        if (completedTrainingDay) {
                            notification.createNotification("You're almost there! Finish your 1 workout Day to kickstart your body transformation!", R.drawable.ic_notification)
                        }
                    }
                }
            }
            NotificationType.MISSING_TWO_TRAINING_DAYS -> {
                val bodies = listOf(
                    "Hey, you missed your training day! But new day - new chance to make the change. Continue the program!",
                    "65% of GetFitters skip their training day sometimes. But they still hit the goal, because they don't quit!",
                    "65% of GetFitters skip their training day sometimes. They continue the next day, though \uD83D\uDCAA",
                    "Hey, you forgot to work out. No judging, just catch up today! You can do it!"
                )
                val curTime = Calendar.getInstance()

                val timeRegistration = Calendar.getInstance()
                // The reference date is the day after the third training-day timestamp. The daily
                // alarm fires every day, but the text can appear only when equalsDate matches that
                // date with today.
                timeRegistration.timeInMillis = program!!.trainingDays!![2]
                timeRegistration.add(Calendar.DAY_OF_YEAR, 1)

                var show = true

                if (programRepository.isMissedTwoTrainingDays() && equalsDate(timeRegistration, curTime)) {
                    // first throws if no goal on the first day has this title, and the receiver's
                    // catch absorbs that. An empty days list yields null, which counts as not
                    // completed.
                    val day = program.days.firstOrNull()?.dailyGoals?.first { it.title == "complete_intro_workout" }
                    val completed = day?.let {
                        it.status == DailyGoal.Status.COMPLETED
                    } ?: false
                    // The notice is held back unless the intro workout is COMPLETED.
                    if (!completed) {
                        show = false
                    }
                    if (show) {
                        notification.createNotification(bodies[Random.nextInt(0, bodies.size)], R.drawable.ic_notification)
                    }
                }
            }
            NotificationType.TODAY_IS_WORKOUT -> {
                val bodies = listOf(
                    "New day - new you! Start your workout today!",
                    "If you're waiting for a sign - here it comes! Start your workout today!",
                    "Start burning them calories! Work out today!",
                    "Check out your personal workout for today! It's sick >",
                    "It's time to work out now and shred up in next 30 minutes!",
                    "With challenge comes change \uD83D\uDE0E Work out now!",
                    "Your training is today! Keep working out till them jaws drop!"
                )
                // A negative training-day number means no notice is posted today.
                val trainingDay = DaysUtils.getTrainingDayNumber(program!!.trainingDays!!)
                if (trainingDay >= 0) {
                    notification.createNotification(bodies[Random.nextInt(0, bodies.size)], R.drawable.ic_notification)
                }
            }
        }
    }
}
