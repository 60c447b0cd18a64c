/*
 * Interactor contract whose callback reports that the like was pushed, or a failure with a
 * message.
 */
package com.obriria.getfit.domain.interactors;

import com.obriria.getfit.domain.interactors.base.Interactor;

public interface SetLikeForPostInteractor extends Interactor {

    interface Callback {
        void onLikePushed();
        void onLikePushingFailure(String msg);
    }
}
