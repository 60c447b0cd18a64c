/*
 * Interactor contract whose callback receives a list of CardData entries on success, or a message
 * string when loading fails.
 */
package com.obriria.getfit.domain.interactors;

import com.obriria.getfit.domain.interactors.base.Interactor;
import com.obriria.getfit.domain.model.CardData;

import java.util.List;

public interface GetWorkoutDataForProgramsInteractor extends Interactor {

    interface Callback {
        void onWorkoutDataReceived(List<CardData> cards);
        void onWorkoutDataReceivedFailure(String msg);
    }
}
