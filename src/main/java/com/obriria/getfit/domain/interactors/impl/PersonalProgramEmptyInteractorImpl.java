/*
 * Asks the exercise repository whether the personal program is empty and posts the answer to the
 * main thread as one of two callbacks.
 */
package com.obriria.getfit.domain.interactors.impl;

import com.obriria.getfit.domain.executor.Executor;
import com.obriria.getfit.domain.executor.MainThread;
import com.obriria.getfit.domain.interactors.PersonalProgramEmptyInteractor;
import com.obriria.getfit.domain.interactors.base.AbstractInteractor;
import com.obriria.getfit.domain.repository.ExerciseRepository;

public class PersonalProgramEmptyInteractorImpl extends AbstractInteractor
        implements PersonalProgramEmptyInteractor{

    private ExerciseRepository mExerciseRepository;
    private PersonalProgramEmptyInteractor.Callback mCallback;

    public  PersonalProgramEmptyInteractorImpl(Executor threadExecutor,
                                               MainThread mainThread,
                                               ExerciseRepository exerciseRepository,
                                               PersonalProgramEmptyInteractor.Callback callback) {
        super(threadExecutor, mainThread);
        mExerciseRepository = exerciseRepository;
        mCallback = callback;
    }

    @Override
    public void run() {
        // The query runs in run(), and the posted lambda captures only its boolean result, so the
        // callback itself does no repository access.
        boolean isDbEmpty = mExerciseRepository.isPersonalProgramEmpty();
        mMainThread.post(() -> {
            // true maps to onDatabaseEmpty and false to onDatabaseFull. There is no failure
            // callback, so an exception from the repository is not turned into one here.
            if (isDbEmpty) {
                mCallback.onDatabaseEmpty();
            } else {
                mCallback.onDatabaseFull();
            }
        });
    }
}
