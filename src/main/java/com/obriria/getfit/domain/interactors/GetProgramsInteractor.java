/*
 * Interactor contract whose callback receives the loaded list of Program objects, or a message
 * string through omProgramsLoadingFailure.
 */
package com.obriria.getfit.domain.interactors;

import com.obriria.getfit.domain.interactors.base.Interactor;
import com.obriria.getfit.domain.model.Program;

import java.util.List;

public interface GetProgramsInteractor extends Interactor {

    interface Callback {
        void onProgramsSuccessfullyLoaded(List<Program> programs);
        void  omProgramsLoadingFailure(String msg);
    }
}
