/*
 * The presenter loads training days given a Runnable; its view builds an adapter and updates a
 * calendar from lists of Long values.
 */
package com.obriria.getfit.presentation.presenters;

import com.obriria.getfit.presentation.ui.BaseView;

import java.util.List;

public interface StatisticPresenter {

    void getTrainingDays(Runnable runnable);

    interface View extends BaseView {
        void initAdapter(List<Long> trainingDays);

        void updateCalendar(List<Long> trainingDays);
    }
}
