/*
 * Interactor contract whose callback reports that a daily goal was closed, or that closing failed,
 * with no detail.
 */
package com.obriria.getfit.domain.interactors;

import com.obriria.getfit.domain.interactors.base.Interactor;

public interface CloseDailyGoalInteractor extends Interactor {

    interface Callback {
        void onDailyGoalClosed();
        void onDailyGoalClosedFailure();
    }
}
