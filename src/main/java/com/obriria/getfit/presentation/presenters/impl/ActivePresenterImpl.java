/*
 * Stores the activity level chosen on an onboarding screen and moves on: the answer text is
 * converted to a domain ActivityType, written through UserRepository, then the view is sent to the
 * problem-areas screen.
 */
package com.obriria.getfit.presentation.presenters.impl;

import com.obriria.getfit.domain.executor.Executor;
import com.obriria.getfit.domain.executor.MainThread;
import com.obriria.getfit.domain.model.ActivityType;
import com.obriria.getfit.domain.repository.UserRepository;
import com.obriria.getfit.presentation.converters.TutorialAnswersConverter;
import com.obriria.getfit.presentation.presenters.AbstractPresenter;
import com.obriria.getfit.presentation.presenters.ActivePresenter;

public class ActivePresenterImpl extends AbstractPresenter implements ActivePresenter {

    private UserRepository mUserRepository;
    private View mView;

    public ActivePresenterImpl(Executor executor, MainThread mainThread, View view, UserRepository userRepository) {
        super(executor, mainThread);
        mView = view;
        mUserRepository = userRepository;
    }

    @Override
    public void onNextClick(String text) {
        ActivityType status = TutorialAnswersConverter.convertActivityTypeToDomainModel(text);

        // Saving happens on the calling thread before navigation; the executor given to the
        // superclass is not used here.
        mUserRepository.setActivity(status);
        mView.navigateToProblemAreasScreen();
    }
}
