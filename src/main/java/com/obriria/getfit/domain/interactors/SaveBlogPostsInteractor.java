/*
 * Interactor contract whose callback receives a list of Post objects as the save result, or an
 * error message.
 */
package com.obriria.getfit.domain.interactors;

import com.obriria.getfit.domain.interactors.base.Interactor;
import com.obriria.getfit.domain.model.Post;

import java.util.List;

public interface SaveBlogPostsInteractor extends Interactor {

    interface Callback {
        void onSaveCompleteWithResult(List<Post> postsList);
        void onSavingError(String msg);
    }
}
