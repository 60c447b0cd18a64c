/*
 * Interactor contract whose callback hands back a list of Post objects on success, or a failure
 * message otherwise.
 */
package com.obriria.getfit.domain.interactors;

import com.obriria.getfit.domain.interactors.base.Interactor;
import com.obriria.getfit.domain.model.Post;

import java.util.List;

public interface GetBlogPostsInteractor extends Interactor {

    interface Callback {
        void onPostReceived(List<Post> postList);
        void onPostReceivedFailure(String msg);
    }
}
