/*
 * Interactor contract whose callback delivers a single Program on success, or a message string on
 * failure.
 */
package com.obriria.getfit.domain.interactors;

import com.obriria.getfit.domain.interactors.base.Interactor;
import com.obriria.getfit.domain.model.Program;

public interface GetProgramByIdInteractor extends Interactor {

    interface Callback {
        void onProgramReceived(Program program);
        void onProgramReceiveFailure(String msg);
    }
}
