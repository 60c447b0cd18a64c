/*
 * Handles Next with a workout value; its View only navigates to problem areas.
 */
package com.obriria.getfit.presentation.presenters;

public interface ActivePresenter {

    void onNextClick(String workoutValue);

    interface View {

        void navigateToProblemAreasScreen();
    }

}
