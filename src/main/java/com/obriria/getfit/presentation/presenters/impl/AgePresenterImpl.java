/*
 * Saves the age entered on an onboarding screen through UserRepository and then sends the view to
 * the height screen, all on the calling thread.
 */
package com.obriria.getfit.presentation.presenters.impl;

import com.obriria.getfit.domain.executor.Executor;
import com.obriria.getfit.domain.executor.MainThread;
import com.obriria.getfit.domain.repository.UserRepository;
import com.obriria.getfit.presentation.presenters.AbstractPresenter;
import com.obriria.getfit.presentation.presenters.AgePresenter;

public class AgePresenterImpl extends AbstractPresenter implements AgePresenter {

    private View mView;
    private UserRepository mUserRepository;

    public AgePresenterImpl(Executor executor, MainThread mainThread, View view, UserRepository userRepository) {
        super(executor, mainThread);
        mView = view;
        mUserRepository = userRepository;
    }

    @Override
    public void onNextClick(int age) {
        // The age is stored as given, with no range check here, before navigation runs.
        mUserRepository.setAge(age);
        mView.navigateToHeightScreen();
    }
}
