/*
 * Interactor contract whose callback reports that saving completed with no payload, or a failure
 * with a message.
 */
package com.obriria.getfit.domain.interactors;

import com.obriria.getfit.domain.interactors.base.Interactor;

public interface SetCaloriesAndTimeForProgramInteractor extends Interactor {

    interface Callback {
        void onSavingCompleted();
        void onSavingFailure(String msg);
    }

}
