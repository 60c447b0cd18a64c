/*
 * Builds a storage WorkoutData record from its domain counterpart, renaming fields on the way.
 */
package com.obriria.getfit.storage.converters;

import com.obriria.getfit.storage.entity.WorkoutData;

public class WorkoutDataConverter {

    /**
     * The domain active exercise count becomes startedExercisesCount, timeElapsed becomes
     * trainingSeconds and caloriesBurned becomes calories. Program id and date are copied as they
     * are.
     */
    public static WorkoutData convertToStorageModel(com.obriria.getfit.domain.model.WorkoutData personalData) {
        String programId = personalData.getProgramId();
        int exerciseCount = personalData.getActiveExerciseCount();
        int trainingSeconds = personalData.getTimeElapsed();
        int calories = personalData.getCaloriesBurned();
        long date = personalData.getDate();

        WorkoutData workoutData = new WorkoutData();
        workoutData.setDate(date);
        workoutData.setProgramId(programId);
        workoutData.setCalories(calories);
        workoutData.setStartedExercisesCount(exerciseCount);
        workoutData.setTrainingSeconds(trainingSeconds);
        return workoutData;
    }
}
