/*
 * Checks whether the exercise store is empty and reports which case holds on the main thread. The
 * repository query runs inside run. Only the boolean result crosses to the main thread through
 * mMainThread.post, where onDatabaseEmpty or onDatabaseFull is called.
 */
package com.obriria.getfit.domain.interactors.impl;

import com.obriria.getfit.domain.executor.Executor;
import com.obriria.getfit.domain.executor.MainThread;
import com.obriria.getfit.domain.interactors.DatabaseEmptyInteractor;
import com.obriria.getfit.domain.interactors.base.AbstractInteractor;
import com.obriria.getfit.domain.repository.ExerciseRepository;

public class DatabaseEmptyInteractorImpl extends AbstractInteractor implements DatabaseEmptyInteractor {

    private Callback mCallback;
    private ExerciseRepository mExerciseRepository;

    public DatabaseEmptyInteractorImpl(Executor threadExecutor,
                                       MainThread mainThread,
                                       ExerciseRepository exerciseRepository,
                                       Callback callback) {
        super(threadExecutor, mainThread);
        // Construction fails fast here, so run never has to guard against a missing repository or
        // callback.
        if (exerciseRepository == null || callback == null) {
            throw new IllegalArgumentException("Arguments can not be null!");
        }
        mExerciseRepository = exerciseRepository;
        mCallback = callback;
    }

    @Override
    public void run() {
        final boolean dbEmpty = mExerciseRepository.isDbEmpty();
        mMainThread.post(() -> {
            if (dbEmpty) {
                mCallback.onDatabaseEmpty();
            } else {
                mCallback.onDatabaseFull();
            }
        });
    }
}
