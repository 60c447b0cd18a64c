/*
 * Two callback interfaces for the exercise player: one hears that the exercise list loaded, failed
 * or reached last(); the other hears that preparation finished with a duration, or failed.
 */
package com.obriria.getfit.ui.main.exercise;

import com.obriria.getfit.domain.model.Exercise;

import java.util.List;

/**
 * Listeners of the exercise player's loading steps.
 */
public interface ExerciseInteractor {

    interface OnExerciseListener {

        void onLoadSuccess(List<Exercise> exercises);

        void onLoadFail();

        void last();
    }

    interface OnPrepareExercisesListener {

        void onPrepareDone(int duration);

        void onPrepareFail();
    }
}
