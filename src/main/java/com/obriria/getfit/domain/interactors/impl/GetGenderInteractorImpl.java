/*
 * Reads the gender from the user's stored tutorial answers and hands it to the callback on the
 * calling thread; a null answers object would throw before the callback is reached.
 */
package com.obriria.getfit.domain.interactors.impl;

import com.obriria.getfit.domain.interactors.GetGenderInteractor;
import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.domain.repository.UserRepository;

public class GetGenderInteractorImpl implements GetGenderInteractor {

    private Callback mCallback;
    private UserRepository mUserRepository;

    public GetGenderInteractorImpl(UserRepository userRepository, Callback callback) {
        mUserRepository = userRepository;
        mCallback = callback;
    }

    @Override
    public void execute() {
        Gender gender = mUserRepository.getTutorialAnswersForUser().getGender();
        mCallback.onGenderReceived(gender);
    }
}
