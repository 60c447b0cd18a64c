/*
 * Forwards a training-days request to the program repository along with the callback; the
 * interactor keeps only these two references and adds no checks, so results and errors come
 * entirely from the repository.
 */
package com.obriria.getfit.domain.interactors.impl;

import com.obriria.getfit.domain.interactors.GetTrainingDaysInteractor;
import com.obriria.getfit.domain.repository.ProgramRepository;

public class GetTrainingDaysInteractorImpl implements GetTrainingDaysInteractor {

    private ProgramRepository mProgramRepository;
    private Callback mCallback;

    public GetTrainingDaysInteractorImpl(ProgramRepository programRepository,
                                         Callback callback) {
        mProgramRepository = programRepository;
        mCallback = callback;
    }

    @Override
    public void execute() {
        mProgramRepository.getTrainingDays(mCallback);
    }
}
