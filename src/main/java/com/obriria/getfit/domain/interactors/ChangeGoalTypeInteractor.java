/*
 * Interactor contract whose callback reports either a completed goal type change or a failure with
 * a message.
 */
package com.obriria.getfit.domain.interactors;

import com.obriria.getfit.domain.interactors.base.Interactor;

public interface ChangeGoalTypeInteractor extends Interactor {

    interface Callback {

        void onGoalTypeSuccessfullyChanged();

        void onGoalTypeChangeFailure(String msg);
    }
}
