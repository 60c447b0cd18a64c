/*
 * Saves, queries and removes workout data. Saving and the per-program query both report through
 * interactor Callbacks, while remove returns nothing.
 */
package com.obriria.getfit.domain.repository;

import com.obriria.getfit.domain.interactors.GetWorkoutDataForProgramsInteractor;
import com.obriria.getfit.domain.interactors.SaveWorkoutDataInteractor;
import com.obriria.getfit.domain.model.WorkoutData;

import java.util.List;

public interface WorkoutDataRepository {
    void insert(WorkoutData workoutData, SaveWorkoutDataInteractor.Callback callback);

    /**
     * Narrows the query by program ids and by training-day dates, which are given as Long values
     * in two separate lists.
     */
    void getWorkoutDataForPrograms(List<String> ids, List<Long> trainingDaysDates, GetWorkoutDataForProgramsInteractor.Callback callback);

    void remove(String id);
}
