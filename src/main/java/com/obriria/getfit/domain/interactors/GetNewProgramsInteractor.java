/*
 * Interactor contract whose callback receives a list of Program objects when the fetch succeeds,
 * or a message string when it fails.
 */
package com.obriria.getfit.domain.interactors;

import com.obriria.getfit.domain.interactors.base.Interactor;
import com.obriria.getfit.domain.model.Program;

import java.util.List;

public interface GetNewProgramsInteractor extends Interactor {


    interface Callback {
        void onNewProgramsReceived(List<Program> programList);

        void onNewProgramsReceivedFailure(String msg);
    }
}
