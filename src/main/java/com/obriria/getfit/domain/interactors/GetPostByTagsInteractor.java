/*
 * Interactor contract whose callback receives a list of Post objects, or a message string when the
 * lookup fails instead.
 */
package com.obriria.getfit.domain.interactors;

import com.obriria.getfit.domain.interactors.base.Interactor;
import com.obriria.getfit.domain.model.Post;

import java.util.List;

public interface GetPostByTagsInteractor extends Interactor {
    interface Callback {
        void onPostByTagsReceived(List<Post> postList);
        void onPostByTagsReceivedFailure(String msg);
    }
}
