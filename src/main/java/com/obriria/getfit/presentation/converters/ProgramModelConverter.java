/*
 * Turns domain workout and daily-goal objects into the display models used by the presentation
 * layer. A workout becomes a "mm:ss" duration string plus an exercise count. Each daily goal's key
 * becomes an English title, and its status becomes a checked flag.
 */
package com.obriria.getfit.presentation.converters;

import com.obriria.getfit.domain.model.Workout;
import com.obriria.getfit.presentation.model.DailyGoal;
import com.obriria.getfit.presentation.model.WorkoutDayProgram;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProgramModelConverter {
    public static WorkoutDayProgram convertToPresentationModel(Workout workout) {
        int countExercise = workout.getExercises().size();
        int duration = workout.getDuration();
        // The duration is read as seconds. Modulo 3600 removes whole hours: 754 gives 12 minutes
        // and 34 seconds ("12:34"), while 3725 gives 2 minutes and 5 seconds ("02:05").
        int minutes = (duration%3600)/60;
        int seconds = duration % 60;
        // Locale.US keeps the digits ASCII whatever the device locale is.
        String timer = String.format(Locale.US,"%02d:%02d",minutes,seconds);
        return new WorkoutDayProgram(timer,countExercise);
    }

    public static ArrayList<DailyGoal>
    convertDailyGoalsToPresentationModel(List<com.obriria.getfit.domain.model.DailyGoal>
                                                             dailyGoalList) {
        // The output list keeps the input order, one entry per goal, including goals whose key is
        // not recognised.
        ArrayList<DailyGoal> dailyGoals = new ArrayList<>();
        for (com.obriria.getfit.domain.model.DailyGoal dailyGoal :
                dailyGoalList) {
            String goalTitle = null;
            // Keys match exactly and case-sensitively. A null title key makes the switch throw
            // NullPointerException.
            switch (dailyGoal.getTitle()) {
                case "complete_workout_of_the_day":{
                    goalTitle = "Complete Workout of the Day";
                    break;
                }
                case "rate_workout":{
                    goalTitle = "Rate your workout";
                    break;
                }
                case "how_you_feel":{
                    goalTitle = "Tell us how you feel";
                    break;
                }
                case "complete_workout":{
                    goalTitle = "Complete your workout";
                    break;
                }
                case "check_progress":{
                    goalTitle = "Check your Progress";
                    break;
                }
                case "select_intensity":{
                    goalTitle = "Choose workout intensity";
                    break;
                }
                case "schedule_workouts":{
                    goalTitle = "Schedule your workouts";
                    break;
                }
                case "complete_intro_workout":{
                    goalTitle = "Complete intro workout";
                    break;
                }
                case "complete_profile":{
                    goalTitle = "Complete your profile";
                    break;
                }
                default:{
                    // Any key not listed above produces a DailyGoal whose title is null, so
                    // consumers of the title must handle null.
                    goalTitle = null;
                }
            }
            // A goal is checked for every status other than OPEN.
            dailyGoals.add(new DailyGoal(goalTitle,
                    dailyGoal.getStatus() != com.obriria.getfit.domain.model.DailyGoal
                            .Status.OPEN));
        }
        return dailyGoals;
    }

}
