/*
 * Fetches the active program from the repository and reports it to the callback on the calling
 * thread, with no thread hop.
 */
package com.obriria.getfit.domain.interactors.impl;

import com.obriria.getfit.domain.interactors.GetActiveProgramInteractor;
import com.obriria.getfit.domain.model.Program;
import com.obriria.getfit.domain.repository.ProgramRepository;

public class GetActiveProgramInteractorImpl implements GetActiveProgramInteractor {

    private Callback mCallback;
    private ProgramRepository mProgramRepository;

    public GetActiveProgramInteractorImpl(ProgramRepository programRepository, Callback callback) {
        mProgramRepository = programRepository;
        mCallback = callback;
    }

    @Override
    public void execute() {
        Program program = mProgramRepository.getActiveProgram();
        // A null program is the only failure signal, and the callback then gets a fixed error
        // message instead of a program.
        if (program == null) {
            mCallback.onActiveProgramReceivedFailure("Error while receiving Active program");
        } else {
            mCallback.onActiveProgramReceived(program);
        }
    }
}
