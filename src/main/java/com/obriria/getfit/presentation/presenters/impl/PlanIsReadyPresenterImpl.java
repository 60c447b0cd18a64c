/*
 * Fills the "plan is ready" screen from the user's stored goal. The goal decides which graph is
 * shown: falling, growing or stable. The title is then set from the same goal. Finally, a task is
 * handed to the executor that calls onCreateView on the ActiveWorkoutsPresenterImpl instance,
 * keeping that call off the calling thread.
 */
package com.obriria.getfit.presentation.presenters.impl;

import com.obriria.getfit.domain.executor.Executor;
import com.obriria.getfit.domain.executor.MainThread;
import com.obriria.getfit.domain.interactors.base.AbstractInteractor;
import com.obriria.getfit.domain.model.GoalType;
import com.obriria.getfit.domain.repository.UserRepository;
import com.obriria.getfit.presentation.presenters.AbstractPresenter;
import com.obriria.getfit.presentation.presenters.PlanIsReadyPresenter;

public class PlanIsReadyPresenterImpl extends AbstractPresenter implements PlanIsReadyPresenter {

  private View mView;
  private UserRepository mUserRepository;

  public PlanIsReadyPresenterImpl(Executor executor,
                                  MainThread mainThread,
                                  View view,
                                  UserRepository userRepository) {
    super(executor, mainThread);
    mView = view;
    mUserRepository = userRepository;
  }

  @Override
  public void init() {
    GoalType goalType = mUserRepository.getTutorialAnswersForUser().getGoalType();
    // TO_GET_STRONG_CURVY shares the growing graph with TO_GAIN_MUSCLES. Any other non-null value
    // falls back to the falling graph.
    switch (goalType) {
      case TO_LOSE_WEIGHT:
        mView.showFallingGraph();
        break;
      case TO_GAIN_MUSCLES:
        mView.showGrowingGraph();
        break;
      case TO_STAY_IN_SHAPE:
        mView.showStableGraph();
        break;
      case TO_GET_STRONG_CURVY:
        mView.showGrowingGraph();
        break;
      default:
        mView.showFallingGraph();
    }
    // The title always receives the raw goal, whichever graph was chosen.
    mView.initTitleView(goalType);
    // The anonymous AbstractInteractor is passed straight to mExecutor.execute, so its run body
    // runs on the executor rather than the caller's thread.
    mExecutor.execute(new AbstractInteractor(mExecutor, mMainThread) {
      @Override
      public void run() {
        ActiveWorkoutsPresenterImpl.getInstance(null).onCreateView();
      }
    });
  }
}
