/*
 * Looks up one program by id by handing the id and the callback straight to the program
 * repository; execute() adds no checks, so delivery, threading and errors all rest with the
 * repository.
 */
package com.obriria.getfit.domain.interactors.impl;

import com.obriria.getfit.domain.interactors.GetProgramByIdInteractor;
import com.obriria.getfit.domain.repository.ProgramRepository;

public class GetProgramByIdInteractorImpl implements GetProgramByIdInteractor {

    private GetProgramByIdInteractor.Callback mCallback;
    private ProgramRepository mProgramRepository;
    private String mProgramId;

    public GetProgramByIdInteractorImpl(String programId, ProgramRepository programRepository, Callback callback) {
        mProgramId = programId;
        mProgramRepository = programRepository;
        mCallback = callback;
    }

    @Override
    public void execute() {
        mProgramRepository.getProgramById(mProgramId, mCallback);
    }
}
