/*
 * Runs the problem-areas step of onboarding. init shows male or female body-area cards according
 * to the stored gender. onNextClick stores the chosen areas directly in the user repository and
 * navigates. The save callbacks also navigate, and a failed save shows its message first, so an
 * error never keeps the user on this screen.
 */
package com.obriria.getfit.presentation.presenters.impl;

import com.obriria.getfit.domain.executor.Executor;
import com.obriria.getfit.domain.executor.MainThread;
import com.obriria.getfit.domain.interactors.SaveProblemAreasInteractor;
import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.domain.repository.UserRepository;
import com.obriria.getfit.presentation.presenters.AbstractPresenter;
import com.obriria.getfit.presentation.presenters.ProblemAreasPresenter;

import java.util.List;

public class ProblemAreasPresenterImpl extends AbstractPresenter implements ProblemAreasPresenter,
    SaveProblemAreasInteractor.Callback {

  private ProblemAreasPresenter.View mView;
  private UserRepository mUserRepository;

  public ProblemAreasPresenterImpl(Executor executor,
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
    // Only MALE and FEMALE show cards. A null gender makes the switch throw.
    switch (gender) {
        case MALE:
            mView.showMaleCards();
            break;
        case FEMALE:
            mView.showFemaleCards();
            break;
    }
  }

  @Override
  public void onNextClick(List<String> problemAreas) {
    // The list is stored synchronously, and navigation follows without waiting for any callback.
    mUserRepository.setProblemAreas(problemAreas);
    mView.navigateToNextScreen();
  }

  @Override
  public void onProblemAreasSaved() {
    mView.navigateToNextScreen();
  }

  @Override
  public void onProblemAreasSaveFailed(String message) {
    mView.showError(message);
    // The error is shown, but the user still moves on to the next screen.
    mView.navigateToNextScreen();
  }
}
