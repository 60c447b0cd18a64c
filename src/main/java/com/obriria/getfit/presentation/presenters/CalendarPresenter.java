/*
 * Requests training days with no return value; the View takes them as a List<Long> in initAdapter
 * and can toggle rescheduling.
 */
package com.obriria.getfit.presentation.presenters;

import com.obriria.getfit.presentation.ui.BaseView;

import java.util.List;

public interface CalendarPresenter {

    void getTrainingDays();

    interface View extends BaseView {

        void initAdapter(List<Long> result);

        void updateAdapter();

        void setEnabledReschedule(boolean enabledReschedule);
    }

}
