/*
 * Fetches training days from the program repository and hands them to the view: the first delivery
 * initialises the calendar adapter, later ones refresh it, and failures are treated as an empty
 * list.
 */
package com.obriria.getfit.presentation.presenters.impl;

import com.obriria.getfit.domain.interactors.GetTrainingDaysInteractor;
import com.obriria.getfit.domain.repository.ProgramRepository;
import com.obriria.getfit.presentation.presenters.StatisticPresenter;

import java.util.ArrayList;
import java.util.List;

public class StatisticPresenterImpl implements StatisticPresenter {

    private ProgramRepository mProgramRepository;
    private StatisticPresenter.View mView;
    private List<Long> mTrainingDays;

    public StatisticPresenterImpl(ProgramRepository mProgramRepository, View mView) {
        this.mProgramRepository = mProgramRepository;
        this.mView = mView;
    }

    @Override
    public void getTrainingDays(final Runnable completed) {
        mProgramRepository.getTrainingDays(new GetTrainingDaysInteractor.Callback() {
            @Override
            public void onTrainingDaysReceived(List<Long> trainingDays) {
                // A null field marks the first delivery, so only the first result creates the
                // adapter.
                if (mTrainingDays == null) {
                    mTrainingDays = trainingDays;
                    mView.initAdapter(mTrainingDays);
                } else {
                    mTrainingDays = trainingDays;
                    mView.updateCalendar(mTrainingDays);
                }
                completed.run();
            }

            @Override
            public void onTrainingDaysReceiveFailure(String message) {
                // Routing the failure through the success path still builds or updates the view
                // and still runs completed.
                onTrainingDaysReceived(new ArrayList<>());
            }
        });
    }

}
