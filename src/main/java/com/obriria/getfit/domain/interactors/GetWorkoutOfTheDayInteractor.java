/*
 * Interactor contract whose callback extends ETagCallback and reports a completed save with no
 * payload, or a failure message.
 */
package com.obriria.getfit.domain.interactors;

import com.obriria.getfit.ETagCallback;
import com.obriria.getfit.domain.interactors.base.Interactor;

public interface GetWorkoutOfTheDayInteractor extends Interactor {

    interface Callback extends ETagCallback {
        void onWorkoutOfTheDaySaved();
        void onWorkoutOfTheDaySavedFailure(String msg);
    }
}
