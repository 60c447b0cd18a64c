/*
 * Interactor contract whose callback reports a completed save with no payload, or a failure with a
 * message.
 */
package com.obriria.getfit.domain.interactors;

import com.obriria.getfit.domain.interactors.base.Interactor;

public interface GetPersonalProgramInteractor extends Interactor {

    interface Callback {
        void onDataSuccessfullySaved();
        void onDataSaveFailure(String msg);
    }
}
