/*
 * Interactor contract whose callback reports that the comment was pushed, or a failure with a
 * message.
 */
package com.obriria.getfit.domain.interactors;

import com.obriria.getfit.domain.interactors.base.Interactor;

public interface SendCommentInteractor extends Interactor {

    interface Callback {
        void onCommentPushed();
        void onCommentPushingFailure(String msg);
    }

}
