/*
 * Reads the goal type from the user's stored tutorial answers and delivers it to the callback on
 * the main thread.
 */
package com.obriria.getfit.domain.interactors.impl;

import com.obriria.getfit.domain.executor.Executor;
import com.obriria.getfit.domain.executor.MainThread;
import com.obriria.getfit.domain.interactors.GetGoalInteractor;
import com.obriria.getfit.domain.interactors.base.AbstractInteractor;
import com.obriria.getfit.domain.model.GoalType;
import com.obriria.getfit.domain.repository.UserRepository;

public class GetGoalInteractorImpl extends AbstractInteractor implements GetGoalInteractor {

    private Callback mCallback;
    private UserRepository mUserRepository;

    public GetGoalInteractorImpl(Executor threadExecutor,
                                 MainThread mainThread,
                                 UserRepository userRepository,
                                 Callback callback) {
        super(threadExecutor, mainThread);
        mUserRepository = userRepository;
        mCallback = callback;
    }

    @Override
    public void run() {
        // The lookup runs in run, and the posted lambda captures only the final value, so the
        // repository is not touched on the main thread.
        final GoalType goalType = mUserRepository.getTutorialAnswersForUser().getGoalType();
        mMainThread.post(() -> mCallback.onGoalReceived(goalType));
    }
}
