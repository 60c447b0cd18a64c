/*
 * Interactor contract whose callback reports a completed save with no payload, or a failure
 * message.
 */
package com.obriria.getfit.domain.interactors;

import com.obriria.getfit.domain.interactors.base.Interactor;

public interface SaveWorkoutDataInteractor extends Interactor {

    interface Callback {
        void onWorkoutDataSaved();
        void onWorkoutDataSavedFailure(String msg);
    }
}
