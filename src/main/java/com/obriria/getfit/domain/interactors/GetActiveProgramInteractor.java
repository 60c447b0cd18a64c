/*
 * Interactor contract whose callback delivers a single Program on success, or a message string
 * when the lookup fails.
 */
package com.obriria.getfit.domain.interactors;

import com.obriria.getfit.domain.interactors.base.Interactor;
import com.obriria.getfit.domain.model.Program;

public interface GetActiveProgramInteractor extends Interactor {

    interface Callback {
        void onActiveProgramReceived(Program program);
        void onActiveProgramReceivedFailure(String msg);
    }
}
