/*
 * Interactor contract whose callback receives a list of string ids, or a failure message instead.
 */
package com.obriria.getfit.domain.interactors;

import com.obriria.getfit.domain.interactors.base.Interactor;

import java.util.List;

public interface GetAllVoicesIdInteractor extends Interactor {

    interface Callback {
        void onVoicesIdReceived(List<String> ids);
        void onVoicesReceivedFailure(String msg);
    }
}
