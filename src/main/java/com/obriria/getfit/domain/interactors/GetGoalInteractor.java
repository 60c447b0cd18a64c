/*
 * Interactor contract whose callback receives a GoalType and declares no failure method at all.
 */
package com.obriria.getfit.domain.interactors;

import com.obriria.getfit.domain.interactors.base.Interactor;
import com.obriria.getfit.domain.model.GoalType;

public interface GetGoalInteractor extends Interactor {

    interface Callback {
        void onGoalReceived(GoalType goal);
    }
}
