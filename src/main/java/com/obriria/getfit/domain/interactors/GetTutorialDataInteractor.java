/*
 * Interactor contract whose callback delivers a TutorialAnswers object on success, or a message
 * string when reading fails.
 */
package com.obriria.getfit.domain.interactors;

import com.obriria.getfit.domain.interactors.base.Interactor;
import com.obriria.getfit.domain.model.TutorialAnswers;

public interface GetTutorialDataInteractor extends Interactor {

    interface Callback {
        void onDataReceived(TutorialAnswers answers);
        void onDataReceiveFailure(String msg);
    }
}
