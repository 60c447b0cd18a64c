/*
 * Carries one ActiveWorkoutViewPagerPresenter reference, so a receiver can call into that
 * presenter; getPresenter returns the same object, not a copy.
 */
package com.obriria.getfit.event;

import com.obriria.getfit.presentation.presenters.ActiveWorkoutViewPagerPresenter;

public class OnOpenCongratsScreen {

    private ActiveWorkoutViewPagerPresenter presenter;

    public OnOpenCongratsScreen(ActiveWorkoutViewPagerPresenter presenter) {
        this.presenter = presenter;
    }

    public ActiveWorkoutViewPagerPresenter getPresenter() {
        return presenter;
    }
}
