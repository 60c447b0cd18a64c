/*
 * Declares the callback contract for an interactor that yields one Program as the workout of the
 * day, or an error message on failure.
 */
package com.obriria.getfit.domain.interactors.impl;

import com.obriria.getfit.domain.interactors.base.Interactor;
import com.obriria.getfit.domain.model.Program;

public interface GetWorkoutOfTheDayDbInteractor  extends Interactor {
    interface Callback{
        void onWorkoutOfTheDayReceived(Program program);
        void onWorkoutOfTheDayReceivedFailure(String errorMessage);
    }
}
