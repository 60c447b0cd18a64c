/*
 * Proceed and cancel handling for a dialog whose view can only dismiss itself.
 */
package com.obriria.getfit.presentation.presenters;

public interface WorkoutDayFragmentPresenter {
    void onProceedClick();
    void onCancelClick();

    interface View {
        void dismissDialog();
    }
}
