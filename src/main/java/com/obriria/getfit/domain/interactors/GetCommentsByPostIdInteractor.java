/*
 * Interactor contract whose callback receives a list of Comment objects, or a message string
 * through omCommentsReceivedFailure when fetching fails.
 */
package com.obriria.getfit.domain.interactors;

import com.obriria.getfit.domain.interactors.base.Interactor;
import com.obriria.getfit.domain.model.Comment;

import java.util.List;

public interface GetCommentsByPostIdInteractor extends Interactor {

    interface Callback {
        void onCommentsReceived(List<Comment> commentList);

        void omCommentsReceivedFailure(String msg);
    }
}
