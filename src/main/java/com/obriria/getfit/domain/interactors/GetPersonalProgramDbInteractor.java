/*
 * Interactor contract whose callback delivers one Program on success, or a message through
 * omPersonalProgramReceivedFailure when it fails.
 */
package com.obriria.getfit.domain.interactors;

import com.obriria.getfit.domain.interactors.base.Interactor;
import com.obriria.getfit.domain.model.Program;

public interface GetPersonalProgramDbInteractor extends Interactor {

    interface Callback {
        void onPersonalProgramReceived(Program program);

        void omPersonalProgramReceivedFailure(String msg);
    }
}
