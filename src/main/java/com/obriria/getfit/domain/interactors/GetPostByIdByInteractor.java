/*
 * Interactor contract whose callback delivers a single Post, or a message string when retrieval
 * fails.
 */
package com.obriria.getfit.domain.interactors;

import com.obriria.getfit.domain.interactors.base.Interactor;
import com.obriria.getfit.domain.model.Post;

public interface GetPostByIdByInteractor extends Interactor {

    interface Callback {
        void onPostReceived(Post post);
        void onPostReceivedFailure(String msg);
    }
}
