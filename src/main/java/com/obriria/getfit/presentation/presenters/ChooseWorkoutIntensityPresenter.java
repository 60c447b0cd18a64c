/*
 * Handles Next with the current pager position; its View checks a pager page, shows or hides
 * progress, navigates and can make Next unclickable.
 */
package com.obriria.getfit.presentation.presenters;

import com.obriria.getfit.presentation.ui.BaseView;

public interface ChooseWorkoutIntensityPresenter {

    void init();

    void onNextClick(int currentPosition);

    interface View extends BaseView {

        void checkFragmentAtPosition(final int lastPagerPosition);

        void navigate();

        void showProgress();

        void hideProgress();

        void setNextClickable(boolean clickable);
    }

}
