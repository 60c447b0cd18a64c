/*
 * Drives the goal-selection step of onboarding. init reads the stored gender and shows the
 * matching set of goal cards. onNextClick turns the tapped card's title into a GoalType, stores it
 * in the user repository and moves on to the age screen. CreateProgramPresenterImpl and
 * PlanIsReadyPresenterImpl later read this stored goal.
 */
package com.obriria.getfit.presentation.presenters.impl;

import com.obriria.getfit.domain.executor.Executor;
import com.obriria.getfit.domain.executor.MainThread;
import com.obriria.getfit.domain.interactors.GetGenderInteractor;
import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.domain.model.GoalType;
import com.obriria.getfit.domain.repository.UserRepository;
import com.obriria.getfit.presentation.converters.TutorialAnswersConverter;
import com.obriria.getfit.presentation.presenters.AbstractPresenter;
import com.obriria.getfit.presentation.presenters.GoalPresenter;

public class GoalPresenterImpl extends AbstractPresenter implements GoalPresenter,
    GetGenderInteractor.Callback {

  private GoalPresenter.View mView;
  private UserRepository mUserRepository;

  public GoalPresenterImpl(Executor executor,
                           MainThread mainThread,
                           View view,
                           UserRepository userRepository) {
    super(executor, mainThread);
    mView = view;
    mUserRepository = userRepository;
  }

  @Override
  public void init() {
    Gender gender = mUserRepository.getTutorialAnswersForUser().getGender();
    // The gender is read synchronously and handed to the callback method, so cards are chosen
    // without an interactor.
    onGenderReceived(gender);
  }

  @Override
  public void onNextClick(String title) {
    // The domain goal is derived from the title text by TutorialAnswersConverter, so a change to
    // card titles has to match that converter.
    GoalType goalType = TutorialAnswersConverter.convertGoalTypeToDomainModel(title);
    mUserRepository.setGoalType(goalType);
    mView.navigateToAgeScreen();
  }

  @Override
  public void onGenderReceived(Gender gender) {
    // Only MALE and FEMALE choose cards. Any other value leaves the cards unset, and a null gender
    // makes the switch throw.
    switch (gender) {
        case MALE:
            mView.setMaleCards();
            break;
        case FEMALE:
            mView.setFemaleCards();
    }
  }
}
