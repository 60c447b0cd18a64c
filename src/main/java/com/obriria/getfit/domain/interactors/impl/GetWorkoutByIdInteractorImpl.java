/*
 * Looks up a single workout by id by passing the id and the callback to the program repository;
 * execute() adds no checks, so delivery, threading and error handling all rest with the
 * repository.
 */
package com.obriria.getfit.domain.interactors.impl;

import com.obriria.getfit.domain.interactors.GetWorkoutByIdInteractor;
import com.obriria.getfit.domain.repository.ProgramRepository;

public class GetWorkoutByIdInteractorImpl implements GetWorkoutByIdInteractor {
    private Callback mCallback;
    private ProgramRepository mProgramRepository;
    private String mWorkoutId;

    public GetWorkoutByIdInteractorImpl(String workoutId, ProgramRepository programRepository, Callback callback) {
        mWorkoutId = workoutId;
        mProgramRepository = programRepository;
        mCallback = callback;
    }

    @Override
    public void execute() {
        mProgramRepository.getWorkoutById(mWorkoutId, mCallback);
    }
}
