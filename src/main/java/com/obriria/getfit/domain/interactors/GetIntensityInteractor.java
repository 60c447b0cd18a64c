/*
 * Interactor contract whose callback extends ETagCallback and reports either saved programs, with
 * no payload, or a failure message.
 */
package com.obriria.getfit.domain.interactors;

import com.obriria.getfit.ETagCallback;
import com.obriria.getfit.domain.interactors.base.Interactor;

public interface GetIntensityInteractor extends Interactor {

    interface Callback extends ETagCallback {
        void onProgramsSuccessfullySaved();
        void onProgramsSavedFailure(String msg);
    }
}
