/*
 * Presenter for a workout day dialog; cancel dismisses it through the view, guarded against a null
 * view, while proceed takes no action.
 */
package com.obriria.getfit.presentation.presenters.impl;

import com.obriria.getfit.presentation.presenters.WorkoutDayFragmentPresenter;

public class WorkoutDayFragmentPresenterImpl implements WorkoutDayFragmentPresenter {

    private View view;

    public WorkoutDayFragmentPresenterImpl(View view) {
        this.view = view;

    }

    @Override
    public void onProceedClick() {

    }

    @Override
    public void onCancelClick() {
        if(view != null) {
            view.dismissDialog();
        }
    }
}
