/*
 * Interactor contract whose callback is given a list of _Exercise objects on success, or a message
 * string on failure.
 */
package com.obriria.getfit.domain.interactors;

import com.obriria.getfit.domain.interactors.base.Interactor;
import com.obriria.getfit.domain.model._Exercise;

import java.util.List;

public interface GetExercisesInteractor extends Interactor {

    interface Callback {
        void onExercisesReceived(List<_Exercise> exercises);

        void onExercisesReceiveFailure(String msg);
    }
}
