/*
 * Handles the weight onboarding step: init reads the stored tutorial answers directly and picks
 * the selector side matching the height unit, CM on the left and IN on the right. Each next click
 * maps the chosen side to KG or LB and saves either the current or the target weight, and only the
 * target step moves on to the activity screen.
 */
package com.obriria.getfit.presentation.presenters.impl;

import com.obriria.getfit.domain.executor.Executor;
import com.obriria.getfit.domain.executor.MainThread;
import com.obriria.getfit.domain.interactors.GetTutorialDataInteractor;
import com.obriria.getfit.domain.model.HeightUnit;
import com.obriria.getfit.domain.model.TutorialAnswers;
import com.obriria.getfit.domain.model.WeightUnit;
import com.obriria.getfit.domain.repository.UserRepository;
import com.obriria.getfit.presentation.presenters.AbstractPresenter;
import com.obriria.getfit.presentation.presenters.WeightPresenter;
import com.obriria.getfit.presentation.ui.fragments.SelectorFragment;

public class WeightPresenterImpl extends AbstractPresenter implements WeightPresenter, GetTutorialDataInteractor.Callback {
    private View mView;
    private UserRepository mUserRepository;

    public WeightPresenterImpl(Executor executor, MainThread mainThread, View mView, UserRepository mUserRepository) {
        super(executor, mainThread);
        this.mView = mView;
        this.mUserRepository = mUserRepository;
    }

    @Override
    public void init() {
        // The repository is read synchronously and the result is passed straight into the
        // callback, with no interactor or executor involved.
        onDataReceived(mUserRepository.getTutorialAnswersForUser());
    }

    @Override
    public void onNextClickWeight(SelectorFragment.Type type, int weightValue) {

        WeightUnit weightUnit = null;

        // LEFT maps to KG and RIGHT to LB; any other side leaves the unit null when saved.
        switch (type){
            case LEFT:
                weightUnit = WeightUnit.KG;
                break;
            case RIGHT:
                weightUnit = WeightUnit.LB;
                break;
        }

        mUserRepository.setWeightValues(weightValue, weightUnit);
    }

    @Override
    public void onNextClickTarget(SelectorFragment.Type type, int weightValue) {

        WeightUnit weightUnit = null;

        switch (type){
            case LEFT:
                weightUnit = WeightUnit.KG;
                break;
            case RIGHT:
                weightUnit = WeightUnit.LB;
                break;
        }

        // The target is stored before the view moves to the activity screen.
        mUserRepository.setTargetWeightValues(weightValue, weightUnit);
        mView.navigateToActiveScreen();
    }

    @Override
    public void onDataReceived(TutorialAnswers tutorialAnswers) {
        HeightUnit units = tutorialAnswers.getHeightUnit();
        switch (units){
            case CM:
                mView.setLeftActive();
                break;
            case IN:
                mView.setRightActive();
                break;
            // Other height units leave the selector as the view already has it.
            default:
                break;
        }
    }

    @Override
    public void onDataReceiveFailure(String message) {
        mView.showError(message);
    }
}
