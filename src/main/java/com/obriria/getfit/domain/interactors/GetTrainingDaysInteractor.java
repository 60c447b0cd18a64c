/*
 * Interactor contract whose callback receives the days as a list of Long values, or a failure
 * message.
 */
package com.obriria.getfit.domain.interactors;

import com.obriria.getfit.domain.interactors.base.Interactor;

import java.util.List;

public interface GetTrainingDaysInteractor extends Interactor {

    interface Callback {
        void onTrainingDaysReceived(List<Long> days);
        void onTrainingDaysReceiveFailure(String msg);
    }
}
