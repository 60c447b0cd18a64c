/*
 * Fetches a post by id from the repository and passes it to the callback on the calling thread, or
 * reports a fixed failure message when the repository returns null.
 */
package com.obriria.getfit.domain.interactors.impl;

import com.obriria.getfit.domain.interactors.GetPostByIdByInteractor;
import com.obriria.getfit.domain.model.Post;
import com.obriria.getfit.domain.repository.FirestoreRepository;

public class GetPostByIdByInteractorImpl implements GetPostByIdByInteractor {

    private Callback mCallback;
    private FirestoreRepository mFirestoreRepository;
    private String id;

    public GetPostByIdByInteractorImpl(String id, Callback mCallback, FirestoreRepository mFirestoreRepository) {
        this.id = id;
        this.mCallback = mCallback;
        this.mFirestoreRepository = mFirestoreRepository;
    }

    @Override
    public void execute() {
        Post post = mFirestoreRepository.getPostById(id);
        // A null result is the only reported failure; any exception from the repository propagates
        // to the caller of execute().
        if (post != null) {
            mCallback.onPostReceived(post);
        } else {
            mCallback.onPostReceivedFailure("Error while receiving Post");
        }
    }
}
