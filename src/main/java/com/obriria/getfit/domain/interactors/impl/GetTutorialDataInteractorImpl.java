/*
 * Reads the stored tutorial answers from the user repository and hands them to the callback on the
 * thread that called execute().
 */
package com.obriria.getfit.domain.interactors.impl;

import com.obriria.getfit.domain.interactors.GetTutorialDataInteractor;
import com.obriria.getfit.domain.model.TutorialAnswers;
import com.obriria.getfit.domain.repository.UserRepository;

public class GetTutorialDataInteractorImpl implements GetTutorialDataInteractor {

    private UserRepository mUserRepository;
    private Callback mCallback;

    public GetTutorialDataInteractorImpl(UserRepository userRepository,
                                         Callback callback) {
        mUserRepository = userRepository;
        mCallback = callback;
    }

    @Override
    public void execute() {
        TutorialAnswers tutorialAnswers = mUserRepository.getTutorialAnswersForUser();
        // The answers are passed on as returned, with no null check, so the callback must cope
        // with whatever the repository yields.
        mCallback.onDataReceived(tutorialAnswers);
    }
}
