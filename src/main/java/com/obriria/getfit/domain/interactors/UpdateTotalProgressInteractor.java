/*
 * Interactor contract whose callback reports a completed update with no payload, or a failure
 * message.
 */
package com.obriria.getfit.domain.interactors;

import com.obriria.getfit.domain.interactors.base.Interactor;

public interface UpdateTotalProgressInteractor extends Interactor {

    interface Callback {
        void onUpdateCompleted();
        void onUpdateFailure(String msg);
    }
}
