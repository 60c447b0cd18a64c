/*
 * Interactor contract whose callback delivers one TotalProgress value on success, or a message
 * string when it cannot be obtained.
 */
package com.obriria.getfit.domain.interactors;

import com.obriria.getfit.domain.interactors.base.Interactor;
import com.obriria.getfit.domain.model.TotalProgress;

public interface GetTotalProgressInteractor extends Interactor {

    interface Callback {
        void onTotalProgressReceived(TotalProgress totalProgress);

        void onTotalProgressReceivedFailure(String msg);
    }
}
