/*
 * Interactor contract whose callback reports a finished save with no payload, or a failure
 * message.
 */
package com.obriria.getfit.domain.interactors;

import com.obriria.getfit.domain.interactors.base.Interactor;

public interface SaveProblemAreasInteractor extends Interactor {

    interface Callback {
        void onProblemAreasSaved();
        void onProblemAreasSaveFailed(String msg);
    }
}
