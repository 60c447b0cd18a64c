/*
 * Reads the programs the repository holds as new and passes them to the callback on the calling
 * thread, or reports a failure message when there are none.
 */
package com.obriria.getfit.domain.interactors.impl;

import com.obriria.getfit.domain.interactors.GetNewProgramsInteractor;
import com.obriria.getfit.domain.model.Program;
import com.obriria.getfit.domain.repository.ProgramRepository;

import java.util.List;

public class GetNewProgramsInteractorImpl implements GetNewProgramsInteractor {

    private GetNewProgramsInteractor.Callback mCallback;
    private ProgramRepository mProgramRepository;

    public GetNewProgramsInteractorImpl(ProgramRepository mProgramRepository, GetNewProgramsInteractor.Callback mCallback) {
        this.mProgramRepository = mProgramRepository;
        this.mCallback = mCallback;
    }

    @Override
    public void execute() {
        List<Program> mChallengePrograms = mProgramRepository.getAllNewPrograms();
        // An empty result is reported as a failure, so onNewProgramsReceived only ever receives a
        // non-empty list.
        if (mChallengePrograms.isEmpty()) {
            mCallback.onNewProgramsReceivedFailure("All programs are active");
            return;
        }
        mCallback.onNewProgramsReceived(mChallengePrograms);
    }
}
