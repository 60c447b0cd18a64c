/*
 * Interactor contract whose callback delivers one Workout on success, or a message string when
 * retrieval fails.
 */
package com.obriria.getfit.domain.interactors;

import com.obriria.getfit.domain.interactors.base.Interactor;
import com.obriria.getfit.domain.model.Workout;

public interface GetWorkoutByIdInteractor extends Interactor {

    interface Callback {
        void onWorkoutReceived(Workout workout);
        void onWorkoutReceivedFailure(String msg);
    }
}
