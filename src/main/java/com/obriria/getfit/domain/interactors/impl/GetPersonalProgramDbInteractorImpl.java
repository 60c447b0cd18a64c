/*
 * Looks up the stored personal program and passes it to the callback on the calling thread,
 * without any network access.
 */
package com.obriria.getfit.domain.interactors.impl;

import com.obriria.getfit.domain.interactors.GetPersonalProgramDbInteractor;
import com.obriria.getfit.domain.model.Program;
import com.obriria.getfit.domain.repository.ProgramRepository;

public class GetPersonalProgramDbInteractorImpl implements GetPersonalProgramDbInteractor {

    private Callback mCallback;
    private ProgramRepository mProgramRepository;

    public GetPersonalProgramDbInteractorImpl(Callback mCallback, ProgramRepository mProgramRepository) {
        this.mCallback = mCallback;
        this.mProgramRepository = mProgramRepository;
    }

    @Override
    public void execute() {
        Program program = mProgramRepository.getPersonalProgram();
        // A null lookup is the only failure path, and it passes a fixed message to
        // omPersonalProgramReceivedFailure.
        if (program == null)
            mCallback.omPersonalProgramReceivedFailure("Error while receiving personal program");
        else
            mCallback.onPersonalProgramReceived(program);
    }
}
