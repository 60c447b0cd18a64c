/*
 * Receives the chosen age as an int on Next; its View only moves on to the height screen.
 */
package com.obriria.getfit.presentation.presenters;

public interface AgePresenter {

    void onNextClick(int age);

    interface View {

        void navigateToHeightScreen();
    }

}
