/*
 * Loads training days from the program repository and shows them on the calendar view.
 * getTrainingDays builds a GetTrainingDaysInteractorImpl with this presenter as its callback and
 * runs it. The view is then updated through onTrainingDaysReceived on success or
 * onTrainingDaysReceiveFailure on failure.
 */
package com.obriria.getfit.domain.interactors.impl;

import com.obriria.getfit.domain.interactors.GetTrainingDaysInteractor;
import com.obriria.getfit.domain.repository.ProgramRepository;
import com.obriria.getfit.presentation.presenters.CalendarPresenter;

import java.util.List;

public class CalendarPresenterImpl implements CalendarPresenter,
        GetTrainingDaysInteractor.Callback {

    private List<Long> mTrainingDays;
    private CalendarPresenter.View mView;
    private ProgramRepository mProgramRepository;

    public CalendarPresenterImpl(View view, ProgramRepository programRepository) {
        mView = view;
        mProgramRepository = programRepository;
    }

    @Override
    public void getTrainingDays() {
        GetTrainingDaysInteractor interactor = new GetTrainingDaysInteractorImpl(mProgramRepository, this);
        interactor.execute();
    }

    @Override
    public void onTrainingDaysReceived(List<Long> trainDays) {
        // While mTrainingDays is null, the reschedule control is enabled only for a non-empty list
        // and the adapter is built from the received list; a null list disables reschedule.
        if(mTrainingDays == null) {
            if(trainDays == null || trainDays.isEmpty()) {
                mView.setEnabledReschedule(false);
            } else {
                mView.setEnabledReschedule(true);
            }
            mView.initAdapter(trainDays);
        } else {
            mTrainingDays = trainDays;
            mView.updateAdapter();
        }
    }

    @Override
    public void onTrainingDaysReceiveFailure(String errorMsg) {
        mView.showError(errorMsg);
        // The adapter is still initialized on failure, with null, so the view gets an adapter even
        // without data.
        mView.initAdapter(null);
        mView.setEnabledReschedule(false);
    }
}
