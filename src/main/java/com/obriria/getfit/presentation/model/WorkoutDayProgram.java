/*
 * Holds a workout's duration as ready-made "mm:ss" text and its exercise count, as built by
 * ProgramModelConverter.
 */
package com.obriria.getfit.presentation.model;

public class WorkoutDayProgram {
    private String workoutDurationInMinutes;
    private int exerciseCount;

    public WorkoutDayProgram(String workoutDurationInMinutes, int exerciseCount) {
        this.workoutDurationInMinutes = workoutDurationInMinutes;
        this.exerciseCount = exerciseCount;
    }

    public String getWorkoutDurationInMinutes() {
        return workoutDurationInMinutes;
    }

    public int getExerciseCount() {
        return exerciseCount;
    }
}
