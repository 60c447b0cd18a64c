package com.obriria.getfit.utils;

import com.obriria.getfit.domain.model.WorkoutData;

/**
 * A Stopwatch that also counts the calories of a workout. setExerciseTime sets the current
 * exercise's calories from its calories coefficient (kcal per kg of body weight per minute) and its
 * time; reset adds them to the workout's total and starts the next exercise from zero.
 */
public class CaloriesStopwatch extends Stopwatch {

    private final double mUserWeight;
    private double mTotalCalories;
    private double mExerciseCalories;
    private int mActiveExerciseCount;

    public CaloriesStopwatch(double userWeight) {
        mUserWeight = userWeight;
    }

    public void setExerciseTime(double caloriesCoef, int seconds) {
        mExerciseCalories = caloriesCoef * mUserWeight * seconds / 60;
    }

    @Override
    public void reset() {
        super.reset();
        mTotalCalories += mExerciseCalories;
        mExerciseCalories = 0;
    }

    public void incrementActiveExerciseCount() {
        mActiveExerciseCount++;
    }

    public int getActiveExerciseCount() {
        return mActiveExerciseCount;
    }

    public WorkoutData getWorkoutData() {
        return new WorkoutData((int) Math.round(mTotalCalories + mExerciseCalories), mActiveExerciseCount);
    }
}
