/*
 * Passes a goal type change to the user repository together with the caller's callback, so the
 * repository reports the outcome directly; execute runs on the calling thread and does nothing
 * else.
 */
package com.obriria.getfit.domain.interactors.impl;

import com.obriria.getfit.domain.interactors.ChangeGoalTypeInteractor;
import com.obriria.getfit.domain.model.GoalType;
import com.obriria.getfit.domain.repository.UserRepository;

public class ChangeGoalTypeInteractorImpl implements ChangeGoalTypeInteractor {

    private Callback mCallback;
    private UserRepository mUserRepository;
    private GoalType mGoalType;

    public ChangeGoalTypeInteractorImpl(Callback callback, GoalType goalType, UserRepository userRepository) {
        mCallback = callback;
        mGoalType = goalType;
        mUserRepository = userRepository;
    }

    @Override
    public void execute() {
        mUserRepository.changeGoalType(mGoalType, mCallback);
    }
}
