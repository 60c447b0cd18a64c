/*
 * Copies a stored TotalProgress field by field into the domain TotalProgress: id, program days,
 * active days, workouts, seconds, calories and exercises. The stored time is not carried over.
 */
package com.obriria.getfit.storage;

import com.obriria.getfit.domain.model.TotalProgress;

public class TotalProgressConverter {

    public static TotalProgress convertToDomainModel(com.obriria.getfit.storage.entity.TotalProgress totalProgressStorageModel) {
        return new TotalProgress(
                totalProgressStorageModel.getId(),
                totalProgressStorageModel.getProgramDays(),
                totalProgressStorageModel.getActiveDays(),
                totalProgressStorageModel.getWorkouts(),
                totalProgressStorageModel.getSeconds(),
                totalProgressStorageModel.getCalories(),
                totalProgressStorageModel.getExercises()
        );
    }

}
