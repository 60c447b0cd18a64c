/*
 * Looks up the exercises of one workout by its id and posts the result to the main thread. The
 * repository query runs in run, and the outcome is forwarded through mMainThread.post to either
 * onExercisesReceived or onExercisesReceiveFailure.
 */
package com.obriria.getfit.domain.interactors.impl;

import com.obriria.getfit.domain.executor.Executor;
import com.obriria.getfit.domain.executor.MainThread;
import com.obriria.getfit.domain.interactors.GetExercisesInteractor;
import com.obriria.getfit.domain.interactors.base.AbstractInteractor;
import com.obriria.getfit.domain.repository.ProgramRepository;

import java.util.List;

public class GetExercisesInteractorImpl extends AbstractInteractor implements GetExercisesInteractor {

    private Callback mCallback;
    private ProgramRepository mProgramRepository;
    private String mWorkoutId;

    public GetExercisesInteractorImpl(Executor threadExecutor,
                                      MainThread mainThread,
                                      ProgramRepository repository,
                                      Callback callback,
                                      String workoutId) {
        super(threadExecutor, mainThread);
        mProgramRepository = repository;
        mCallback = callback;
        mWorkoutId = workoutId;
    }

    @Override
    public void run() {
        // The list is final so that the posted lambdas below can capture it.
        final List exercises = mProgramRepository.getExercisesById(mWorkoutId);
        // Both a null and an empty list count as failure, so the success callback only ever gets a
        // list with at least one exercise.
        if (exercises == null || exercises.isEmpty()) {
            mMainThread.post(() -> mCallback.onExercisesReceiveFailure("Error while loading exercises"));
        } else {
            mMainThread.post(() -> mCallback.onExercisesReceived(exercises));
        }

    }
}
