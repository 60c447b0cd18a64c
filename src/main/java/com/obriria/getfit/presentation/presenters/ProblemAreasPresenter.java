/*
 * Receives the selected values as a list on Next; its View shows male or female cards and moves
 * on.
 */
package com.obriria.getfit.presentation.presenters;

import com.obriria.getfit.presentation.ui.BaseView;

import java.util.List;

public interface ProblemAreasPresenter {

    void init();

    void onNextClick(List<String> values);

    interface View extends BaseView {

        void navigateToNextScreen();

        void showFemaleCards();

        void showMaleCards();
    }

}
