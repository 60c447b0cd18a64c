/*
 * Interactor contract whose callback reports that the training days were saved, or a failure with
 * a message.
 */
package com.obriria.getfit.domain.interactors;

import com.obriria.getfit.domain.interactors.base.Interactor;

public interface SaveTrainingDaysInteractor extends Interactor {

    interface Callback {
        void onTrainingDaysSaved();

        void onTrainingDaysSavingFailure(String msg);
    }
}
